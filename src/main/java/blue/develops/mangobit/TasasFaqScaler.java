/*
 * One-shot pre-draw resize of imagenFaq on ConsultarTasas. It takes the measured width into
 * anchoMedido, derives the height from it, applies equal 8 dp margins and logs the size before and
 * after. altoMedido and anchoMedido are shared with the other Tasas scalers, so their final values
 * depend on which scaler runs last.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * One-shot resize of imagenFaq before it is first drawn. It keeps its width, uses width / 8.219
 * for the height, and gets 8 dp margins.
 */
class TasasFaqScaler implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Source of imagenFaq and of the shared altoMedido and anchoMedido fields.
     */
    final ConsultarTasas activity;

    TasasFaqScaler(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistered first; otherwise every later draw would run this again.
        activity.imagenFaq.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.altoMedido = activity.imagenFaq.getMeasuredHeight();
        activity.anchoMedido = activity.imagenFaq.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + activity.altoMedido + " finalWidth: " + activity.anchoMedido);
        // The cast truncates. A width of 720 px gives (int)(87.6) = 87.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.anchoMedido, (int)(activity.anchoMedido / 8.219));
        float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density;
        // 8 dp in pixels, truncated. Density 2.0 gives 16.
        int paddingDin = (int) (8 * scale);

        // Aplico el cambio
        params.setMargins(paddingDin,paddingDin,paddingDin,paddingDin);
        activity.imagenFaq.setLayoutParams(params);

        // Re-reads the pre-resize size; the new params apply on the next layout pass.
        activity.altoMedido = activity.imagenFaq.getMeasuredHeight();
        activity.anchoMedido = activity.imagenFaq.getMeasuredWidth();

        Log.e("scale", "Final finalHeight   " + activity.altoMedido + " finalWidth: " + activity.anchoMedido);

        // True keeps this frame; the resized image appears on a later one.
        return true;

    }
}
