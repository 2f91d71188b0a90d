/*
 * On the first draw, termsButton on EnviarFormulario gets a height computed from its measured
 * width and top and bottom margins, with the size logged before and after. The measurement goes
 * through the form's shared measuredHeight and measuredWidth fields, which the azul and send-mail
 * scalers also overwrite.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * One-shot listener that resizes termsButton to its measured width at a 5.35 width-to-height
 * ratio, with 8dp margins.
 */
class TermsButtonScaler implements ViewTreeObserver.OnPreDrawListener {
    /**
     * EnviarFormulario holding termsButton and the shared size fields.
     */
    final EnviarFormulario form;

    TermsButtonScaler(EnviarFormulario formulario) {
        form = formulario;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the listener runs only once.
        form.termsButton.getViewTreeObserver().removeOnPreDrawListener(this);
        // Overwrites the shared measuredHeight and measuredWidth set by the other scalers.
        form.measuredHeight= form.termsButton.getMeasuredHeight();
        form.measuredWidth= form.termsButton.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + form.measuredHeight + " finalWidth: "+ form.measuredWidth);

        // A measured width of 1070 px gives a height of (int)(1070/5.35) = 200.
        int finalHeight = (int) (form.measuredWidth/5.35);
        int finalWidth = form.measuredWidth;

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(finalWidth, finalHeight);
        final float scale =  form.getApplicationContext().getResources().getDisplayMetrics().density;
        // 8 dp in pixels, truncated: a density of 3.0 gives 24.
        int distanceFromMargin= (int) (8*scale);
        parms.setMargins(0,distanceFromMargin,0,distanceFromMargin);

        form.termsButton.setLayoutParams(parms);

        // Still the pre-resize size, because the new params apply on the next layout pass.
        form.measuredHeight= form.termsButton.getMeasuredHeight();
        form.measuredWidth= form.termsButton.getMeasuredWidth();
        Log.e("scale", "Final finalHeight   " + form.measuredHeight + " finalWidth: "+ form.measuredWidth);

        // True lets this frame draw; the new params show after the next layout.
        return true;
    }
}
