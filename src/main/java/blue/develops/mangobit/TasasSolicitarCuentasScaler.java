/*
 * First-draw listener for imagenSolicitarCuentas on ConsultarTasas. It measures the image into the
 * activity's shared altoMedido and anchoMedido fields, sets params with a width-derived height and
 * 8 dp margins on all sides, and logs the size before and after. Each Tasas scaler overwrites
 * those two fields in turn, so they keep the last image handled.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Same resize for imagenSolicitarCuentas: keep the measured width, take width / 8.219 as height,
 * and add 8 dp margins on every side.
 */
class TasasSolicitarCuentasScaler implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Holds imagenSolicitarCuentas and the shared measurement fields; set once.
     */
    final ConsultarTasas activity;

    TasasSolicitarCuentasScaler(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering here makes this a one-shot listener for the first draw.
        activity.imagenSolicitarCuentas.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.altoMedido = activity.imagenSolicitarCuentas.getMeasuredHeight();
        activity.anchoMedido = activity.imagenSolicitarCuentas.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + activity.altoMedido + " finalWidth: " + activity.anchoMedido);
        // anchoMedido holds the measured width at this point. For example, 1080 px gives a height
        // of (int)(131.4) = 131.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.anchoMedido, (int)(activity.anchoMedido / 8.219));
        float scale = activity.getApplicationContext().getResources().getDisplayMetrics().density;
        // Density 3.0 gives 24 px, and 0.75 gives 6 px.
        int paddingDin = (int) (8 * scale);

        // Aplico el cambio
        params.setMargins(paddingDin,paddingDin,paddingDin,paddingDin);
        activity.imagenSolicitarCuentas.setLayoutParams(params);

        // Old measurement again, since layout has not rerun after the new params.
        activity.altoMedido = activity.imagenSolicitarCuentas.getMeasuredHeight();
        activity.anchoMedido = activity.imagenSolicitarCuentas.getMeasuredWidth();

        Log.e("scale", "Final finalHeight   " + activity.altoMedido + " finalWidth: " + activity.anchoMedido);

        // True lets the frame proceed, still drawn at the old size.
        return true;

    }
}
