/*
 * Resizes imagenFaqSecundaria on ConsultarTasas the first time the tree is about to draw. It uses
 * a height from the measured width and margins on every side, reading and logging sizes through
 * the activity's shared altoMedido and anchoMedido fields. Those fields are also overwritten by
 * the other Tasas scalers.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * One-shot resize of imagenFaqSecundaria with the same width / 8.219 ratio and 8 dp margins as the
 * other option images.
 */
class TasasFaqSecundariaScaler implements ViewTreeObserver.OnPreDrawListener {
    /**
     * The activity that owns imagenFaqSecundaria and the shared size fields.
     */
    final ConsultarTasas activity;

    TasasFaqSecundariaScaler(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself before the first draw keeps this from repeating.
        activity.imagenFaqSecundaria.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.altoMedido = activity.imagenFaqSecundaria.getMeasuredHeight();
        activity.anchoMedido = activity.imagenFaqSecundaria.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + activity.altoMedido + " finalWidth: " + activity.anchoMedido);
        // A width of 411 px gives (int)(50.0) = 50 px of height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.anchoMedido, (int) (activity.anchoMedido / 8.219));
        float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density;
        // Density 2.625 gives (int)(21.0) = 21 px.
        int paddingDin = (int) (8 * scale);


        // Aplico el cambio
        params.setMargins(paddingDin, paddingDin, paddingDin, paddingDin);
        activity.imagenFaqSecundaria.setLayoutParams(params);

        // These values predate the resize, because no layout pass has run since setLayoutParams.
        activity.altoMedido = activity.imagenFaqSecundaria.getMeasuredHeight();
        activity.anchoMedido = activity.imagenFaqSecundaria.getMeasuredWidth();

        Log.e("scale", "Final finalHeight   " + activity.altoMedido + " finalWidth: " + activity.anchoMedido);

        // Returning true lets this frame draw; the new size follows on the next layout.
        return true;

    }
}
