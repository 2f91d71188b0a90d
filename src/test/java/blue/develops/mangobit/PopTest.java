/*
 * Robolectric tests for Pop, which ConsultarTasas starts for result while it is created, and for
 * the tutorial ConsultarTasas shows once Pop's result comes back. byText searches a view tree
 * depth-first for an exact text. popRequest drains started-for-result intents until one names a
 * component. click presses the view found by text and idles the main looper. Both tests take Pop's
 * intent from a real start screen rather than building Pop on its own.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PopTest {
    @Before
    public void serve() {
        server.LocalServer.start();
    }

    /** The view under root whose text is exactly the given text, or null. */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Children are searched in index order and the first hit returns, so when texts repeat the
        // earliest view wins; a view's own text is tested before its children.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The request for Pop, skipping the permission requests onCreate makes after it. */
    static ShadowActivity.IntentForResult popRequest(Activity start) {
        ShadowActivity.IntentForResult request;
        do {
            // Only the component is tested: any intent that names no class is taken as a
            // permission request and dropped.
            request = shadowOf(start).getNextStartedActivityForResult();
        } while (request.intent.getComponent() == null);
        return request;
    }

    static void click(Activity activity, String text) {
        // If the text is missing, byText returns null and this line throws NullPointerException,
        // failing the test at that point.
        byText(activity.getWindow().getDecorView(), text).performClick();
        // Idling runs what the click posted, such as a dismissal, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start screen opens Pop for result 173; its image is sized and its buttons work. */
    @Test
    public void popOpensFromStartAndItsButtonsWork() {
        ConsultarTasas start = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
        ShadowActivity.IntentForResult popIntent = popRequest(start);
        assertEquals(Pop.class.getName(), popIntent.intent.getComponent().getClassName());
        assertEquals(173, popIntent.requestCode);

        Pop pop = Robolectric.buildActivity(Pop.class, popIntent.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Point display = new Point();
        pop.getWindowManager().getDefaultDisplay().getSize(display);
        // The window is 80% of the display width and 1.389 times that tall, cast to int only at
        // the end: a 480-pixel display gives 384 by (int) 533.376 = 533.
        assertEquals((int) (display.x * 0.8), pop.getWindow().getAttributes().width);
        assertEquals((int) (display.x * 0.8 * 1.389), pop.getWindow().getAttributes().height);
        View image = pop.findViewById(R.id.DescripcionPopUp);
        ViewGroup parent = (ViewGroup) image.getParent();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        // The image must span the parent's inner width, which is its width less left and right
        // padding, and keep the same 1.389 height ratio.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        assertEquals(width, params.width);
        assertEquals((int) (width * 1.389), params.height);

        click(pop, "Preguntas frecuentes");
        assertEquals(FAQ.class.getName(), shadowOf(pop).getNextStartedActivity().getComponent().getClassName());
        click(pop, "Cuentas bancarias");
        assertEquals(DatosCuentasBancarias.class.getName(),
                shadowOf(pop).getNextStartedActivity().getComponent().getClassName());
        // Entendido finishes Pop, so Cerrar is tried on a second instance built from the same
        // intent.
        click(pop, "Entendido");
        assertTrue(pop.isFinishing());
        Pop other = Robolectric.buildActivity(Pop.class, popIntent.intent).setup().get();
        click(other, "Cerrar");
        assertTrue(other.isFinishing());
    }

    /** Pop's result shows the three tutorial steps one after another; id "51" shows once. */
    @Test
    public void popResultRunsTutorialOnce() {
        ConsultarTasas start = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
        View decor = start.getWindow().getDecorView();
        Intent popIntent = popRequest(start).intent;
        // Pop's result is delivered directly as RESULT_CANCELED with no data, and that alone must
        // start the tutorial.
        shadowOf(start).receiveResult(popIntent, Activity.RESULT_CANCELED, null);
        // Advancing 200 ms of looper time runs delayed posts; the first step must be showing by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Each pair is a step's text and its dismiss button; texts match exactly, so 'Ok!' and
        // 'OK!' are different labels.
        String[][] steps = {{"Mensaje Diario", "Ok!"}, {"Tasa de Reais a Pesos", "OK!"},
                {"Cuentas Bancarias", "Estoy listo para transferir!"}};
        for (String[] step : steps) {
            assertTrue(step[0], byText(decor, step[0]) != null);
            click(start, step[1]);
            // The step's text must be gone before the next step is checked, so the steps appear
            // one at a time.
            assertNull(byText(decor, step[0]));
        }

        // A new start screen in the same test must not show the tutorial again, so the shown state
        // outlives the first activity.
        ConsultarTasas later = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
        shadowOf(later).receiveResult(popRequest(later).intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(byText(later.getWindow().getDecorView(), "Mensaje Diario"));
    }
}
