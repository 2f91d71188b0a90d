/*
 * Pre-draw listener for sendMailButton on EnviarFormulario. On the first draw it gives the button
 * a width-derived height and vertical margins, logging the measured size before and after. The
 * other EnviarFormulario scalers write the same measuredHeight and measuredWidth fields, so those
 * fields end up holding whichever button was measured last.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * One-shot listener that resizes sendMailButton to its measured width at a 5.35 width-to-height
 * ratio, with 8dp margins.
 */
class SendMailButtonScaler implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Owns sendMailButton and the shared measurement fields; fixed at construction.
     */
    final EnviarFormulario form;

    SendMailButtonScaler(EnviarFormulario formulario) {
        form = formulario;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the listener runs only once.
        form.sendMailButton.getViewTreeObserver().removeOnPreDrawListener(this);
        // Overwrites the shared measuredHeight and measuredWidth set by the other scalers.
        form.measuredHeight= form.sendMailButton.getMeasuredHeight();
        form.measuredWidth= form.sendMailButton.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + form.measuredHeight + " finalWidth: "+ form.measuredWidth);

        // A measured width of 535 px gives a height of (int)(535/5.35) = 100.
        int finalHeight = (int) (form.measuredWidth/5.35);
        int finalWidth = form.measuredWidth;

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(finalWidth, finalHeight);
        final float scale =  form.getApplicationContext().getResources().getDisplayMetrics().density;
        // 8 dp to pixels, truncated: a density of 1.5 gives 12.
        int distanceFromMargin= (int) (8*scale);
        parms.setMargins(0,distanceFromMargin,0,distanceFromMargin);

        form.sendMailButton.setLayoutParams(parms);

        // Still the pre-resize size, because the new params apply on the next layout pass.
        form.measuredHeight= form.sendMailButton.getMeasuredHeight();
        form.measuredWidth= form.sendMailButton.getMeasuredWidth();
        Log.e("scale", "Final finalHeight   " + form.measuredHeight + " finalWidth: "+ form.measuredWidth);

        // True lets this frame draw; the new size shows after the next layout.
        return true;
    }
}
