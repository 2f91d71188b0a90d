/*
 * Gives imagenCompartir on ConsultarTasas a width-derived height and 8 dp margins all round, once,
 * just before its first draw. Measurements pass through the activity's shared altoMedido and
 * anchoMedido, which the other Tasas scalers overwrite too. Sizes are logged before and after the
 * new params are set.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Resizes imagenCompartir once before its first draw. It keeps its measured width, uses width /
 * 8.219 as height, and adds 8 dp margins.
 */
class TasasCompartirScaler implements ViewTreeObserver.OnPreDrawListener {
    /**
     * The activity holding imagenCompartir and the shared measurement fields.
     */
    final ConsultarTasas activity;

    TasasCompartirScaler(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public boolean onPreDraw() {
        // Must stay first so later frames do not resize again.
        activity.imagenCompartir.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.altoMedido = activity.imagenCompartir.getMeasuredHeight();
        activity.anchoMedido = activity.imagenCompartir.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + activity.altoMedido + " finalWidth: " + activity.anchoMedido);
        // A width of 1440 px gives (int)(175.2) = 175.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.anchoMedido, (int)(activity.anchoMedido / 8.219));
        float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density;
        // Density 4.0 gives 32 px of margin.
        int paddingDin = (int) (8 * scale);

        // Aplico el cambio
        params.setMargins(paddingDin,paddingDin,paddingDin,paddingDin);

        activity.imagenCompartir.setLayoutParams(params);

        // Still the size from before setLayoutParams; no layout has run since.
        activity.altoMedido = activity.imagenCompartir.getMeasuredHeight();
        activity.anchoMedido = activity.imagenCompartir.getMeasuredWidth();

        Log.e("scale", "Final finalHeight   " + activity.altoMedido + " finalWidth: " + activity.anchoMedido);

        // Returning true lets this draw go ahead instead of cancelling the frame.
        return true;

    }
}
