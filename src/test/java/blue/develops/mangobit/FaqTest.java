/*
 * Robolectric test of the path from the start screen to the FAQ screen and back. It clicks FAQ1 on
 * ConsultarTasas, builds FAQ from the intent that was started, and runs the main looper before
 * reading sizes. It checks the image's layout params against its parent's content width. Volver
 * must then start ConsultarTasas with FLAG_ACTIVITY_CLEAR_TOP and finish FAQ.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    @Before
    public void serve() {
        server.LocalServer.start();
    }

    /** FAQ opens from the start screen with its image scaled; Volver returns to the start. */
    @Test
    public void faqOpensScaledAndReturnsToStart() {
        ConsultarTasas start = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
        start.findViewById(R.id.FAQ1).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(FAQ.class.getName(), intent.getComponent().getClassName());

        FAQ faq = Robolectric.buildActivity(FAQ.class, intent).setup().get();
        // The main looper is run so that pending work and layout complete before any size is read.
        shadowOf(Looper.getMainLooper()).idle();
        View image = faq.findViewById(R.id.imageView2);
        ViewGroup parent = (ViewGroup) image.getParent();
        // Content width is the parent's width minus its left and right padding.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        // For a content width of 1000 the image is 500 wide and (int) (500 / 3.42) = 146 high.
        assertEquals((int) (width * 0.5), params.width);
        assertEquals((int) (width * 0.5 / 3.42), params.height);

        PopTest.click(faq, "Volver");
        Intent back = shadowOf(faq).getNextStartedActivity();
        assertEquals(ConsultarTasas.class.getName(), back.getComponent().getClassName());
        // The flag is tested by masking, so other flags on the intent don't affect the check.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(faq.isFinishing());
    }
}
