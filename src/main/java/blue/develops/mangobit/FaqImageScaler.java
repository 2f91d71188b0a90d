/*
 * Resizes the FAQ image once, just before its first draw. It reads the measured width, sets the
 * image to half that width at a 3.42 to 1 width-to-height ratio, and centres it with margins; it
 * logs sizes before and after.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class FaqImageScaler implements ViewTreeObserver.OnPreDrawListener {
    final FAQ faq;

    FaqImageScaler(FAQ faq) {
        this.faq = faq;
    }

    @Override
    public boolean onPreDraw() {
        // Remove after the first run so it doesn't fire forever
        faq.imagenFaq.getViewTreeObserver().removeOnPreDrawListener(this);
        faq.altoImagen= faq.imagenFaq.getMeasuredHeight();
        faq.anchoImagen= faq.imagenFaq.getMeasuredWidth();

        Log.e("scale", "Inicial finalHeight   " + faq.altoImagen+ " finalWidth: "+faq.anchoImagen);

        // Example: a measured width of 1000 gives a width of 500 and a height of (int)(500/3.42) =
        // 146.
        int finalHeight = (int) ((faq.anchoImagen*0.5)/3.42);
        int finalWidth = (int) ((faq.anchoImagen*0.5));

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(finalWidth, finalHeight);
        final float scale =  faq.getApplicationContext().getResources().getDisplayMetrics().density;
        // 35 dp in pixels; at density 2 this is 70 px, used for the left, right and bottom
        // margins.
        int distanceFromMargin= (int) (35*scale);
        parms.setMargins(distanceFromMargin,0,distanceFromMargin,distanceFromMargin);
        parms.gravity= Gravity.CENTER_HORIZONTAL;

        faq.imagenFaq.setLayoutParams(parms);

        // Read before the next layout pass, these still hold the old measured sizes.
        faq.altoImagen= faq.imagenFaq.getMeasuredHeight();
        faq.anchoImagen= faq.imagenFaq.getMeasuredWidth();
        Log.e("scale", "Final finalHeight   " + faq.altoImagen+ " finalWidth: "+ faq.anchoImagen);

        // Returning true lets this frame be drawn.
        return true;
    }
}
