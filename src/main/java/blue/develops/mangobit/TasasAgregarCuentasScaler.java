/*
 * On its first draw, imagenAgregarCuentas on ConsultarTasas gets a height derived from its
 * measured width and equal margins on all four sides. The listener reads the image's measurement
 * into the activity's altoMedido and anchoMedido, replaces its layout params and logs the size
 * before and after. The other Tasas scalers write the same two fields, so after drawing they hold
 * whichever image was handled last.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Sizes imagenAgregarCuentas once, before its first draw. It takes its measured width, a height of
 * width / 8.219, and 8 dp margins.
 */
class TasasAgregarCuentasScaler implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Owner of the image and of the shared altoMedido and anchoMedido fields.
     */
    final ConsultarTasas activity;

    TasasAgregarCuentasScaler(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before anything else so the resize happens only once.
        activity.imagenAgregarCuentas.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.altoMedido = activity.imagenAgregarCuentas.getMeasuredHeight();
        activity.anchoMedido = activity.imagenAgregarCuentas.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + activity.altoMedido + " finalWidth: " + activity.anchoMedido);
        // Height is truncated. A width of 822 px gives (int)(100.01) = 100.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.anchoMedido, (int)(activity.anchoMedido / 8.219));
        float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density;
        // dp to px, truncated. Density 2.0 gives 16 px and 1.5 gives 12 px.
        int paddingDin = (int) (8 * scale);
        params.setMargins(paddingDin,paddingDin,paddingDin,paddingDin);

        activity.imagenAgregarCuentas.setLayoutParams(params);

        // Reads back the old size, since new params take effect only at the next layout pass.
        activity.altoMedido = activity.imagenAgregarCuentas.getMeasuredHeight();
        activity.anchoMedido = activity.imagenAgregarCuentas.getMeasuredWidth();

        Log.e("scale", "Final finalHeight   " + activity.altoMedido + " finalWidth: " + activity.anchoMedido);

        // True lets the current frame draw, still at the old size.
        return true;

    }
}
