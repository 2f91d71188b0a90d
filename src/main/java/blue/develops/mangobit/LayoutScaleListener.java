/*
 * One-shot pre-draw listener that sets the form's header image height to its width divided by 1.92
 * and gives it 8 dp margins on the left, right and bottom.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutScaleListener implements ViewTreeObserver.OnPreDrawListener {
    EnviarFormulario formulario;
    LayoutScaleListener(final EnviarFormulario formulario){
        this.formulario = formulario;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first stops the layout that setLayoutParams triggers from calling this
        // again.
        formulario.headerImage.getViewTreeObserver().removeOnPreDrawListener(this);
        formulario.measuredHeight = formulario.headerImage.getMeasuredHeight();
        formulario.measuredWidth = formulario.headerImage.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + formulario.measuredHeight + " finalWidth: " + formulario.measuredWidth);

        // Example: a measured width of 960 px gives a height of 500 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(formulario.measuredWidth,(int)(formulario.measuredWidth/1.92));
        final int marginDefault = 8;
        final float marginScale = formulario.getApplicationContext().getResources().getDisplayMetrics().density;
        // At density 2.0, the 8 dp margin becomes 16 px.
        int marginPixel = (int) (marginDefault * marginScale);
        layoutParams.setMargins(marginPixel,0,marginPixel,marginPixel);

        formulario.headerImage.setLayoutParams(layoutParams);

        // No layout pass has run since setLayoutParams, so these readings still hold the sizes
        // measured before the change.
        formulario.measuredHeight = formulario.headerImage.getMeasuredHeight();
        formulario.measuredWidth = formulario.headerImage.getMeasuredWidth();

        Log.e("scale", "Final finalHeight   " + formulario.measuredHeight + " finalWidth: " + formulario.measuredWidth);

        return true;
    }
}
