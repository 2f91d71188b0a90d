/*
 * One-time pre-draw hook for the Pop screen's description image. It reads the image's measured
 * size, then resizes it to the measured width and a height of 1.389 times that width. It logs the
 * sizes before and after.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class PopPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
    final Pop pop;

    PopPreDrawListener(Pop Pop) {
        this.pop = Pop;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first limits the resize to the first draw pass, even though the layout
        // change causes more passes.
        pop.descriptionImage.getViewTreeObserver().removeOnPreDrawListener(this);
        pop.imageHeight  = pop.descriptionImage.getMeasuredHeight();
        pop.imageWidth = pop.descriptionImage.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + pop.imageHeight + " finalWidth: " + pop.imageWidth);
        // Example: a measured width of 720 gives a height of (int)(720 × 1.389) = 1000.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pop.imageWidth, (int)(pop.imageWidth * 1.389));
        params.setMargins(0,0,0,0);

        pop.descriptionImage.setLayoutParams(params);

        pop.imageHeight  = pop.descriptionImage.getMeasuredHeight();
        pop.imageWidth = pop.descriptionImage.getMeasuredWidth();

        Log.e("scale", "Final finalHeight   " + pop.imageHeight + " finalWidth: " + pop.imageWidth);

        return true;

    }
}
