/*
 * On the first draw, sets azulButton's height from its measured width and logs the size before and
 * after. It works only through the EnviarFormulario it was built with: it reads the button from it
 * and writes the shared measuredHeight and measuredWidth fields. The button's layout params are
 * then replaced as a whole.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * One-shot listener that resizes azulButton to its measured width at a 1.736 width-to-height
 * ratio, with 8dp margins above and below.
 */
class AzulButtonScaler implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Owner of azulButton and of the shared measurement fields; assigned once in the constructor.
     */
    final EnviarFormulario form;

    AzulButtonScaler(EnviarFormulario formulario) {
        form = formulario;
    }

    @Override
    public boolean onPreDraw() {
        // Remove after the first run so it doesn't fire forever
        form.azulButton.getViewTreeObserver().removeOnPreDrawListener(this);
        // measuredHeight and measuredWidth are shared with the other scalers.
        form.measuredHeight= form.azulButton.getMeasuredHeight();
        form.measuredWidth= form.azulButton.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + form.measuredHeight + " finalWidth: "+ form.measuredWidth);

        // A measured width of 1000 px gives a height of (int)(1000/1.736) = 576.
        int finalHeight = (int) (form.measuredWidth/1.736);
        int finalWidth = form.measuredWidth;

        // Fresh params replace the old ones entirely, so no weight or gravity from the layout file
        // carries over.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(finalWidth, finalHeight);
        final float scale =  form.getApplicationContext().getResources().getDisplayMetrics().density;
        // 8dp converted to pixels, so a density of 2.0 gives 16 px.
        int distanceFromMargin= (int) (8*scale);
        // Unlike the Tasas scalers, left and right margins stay 0 here.
        parms.setMargins(0,distanceFromMargin,0,distanceFromMargin);

        form.azulButton.setLayoutParams(parms);

        // These still read the old measurement, because no layout pass has run since
        // setLayoutParams.
        form.measuredHeight= form.azulButton.getMeasuredHeight();
        form.measuredWidth= form.azulButton.getMeasuredWidth();
        Log.e("scale", "Final finalHeight   " + form.measuredHeight + " finalWidth: "+ form.measuredWidth);

        // True lets this frame draw; the new size shows only after the next layout pass.
        return true;
    }
}
