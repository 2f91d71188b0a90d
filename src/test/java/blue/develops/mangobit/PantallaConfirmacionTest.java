/*
 * Robolectric tests for PantallaConfirmacion, opened with the request text in the "CuerpoMensaje"
 * extra. open() builds and resumes the screen and idles the main looper. rater() reads the
 * "APP_RATER" preferences where the screen keeps its launch count, last prompt time and disabled
 * flag. answer() sets LAST_PROMPT a minute back, opens the screen and clicks one rate-prompt
 * button. Preferences last for the whole test method, so ratePromptAnswers relies on its steps
 * running in this order.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PantallaConfirmacionTest {
    /**
     * It ends in '\n', so the shown text has three newlines between it and the review note.
     */
    static final String REQUEST = "Identificador Solicitud: 123456\nNombre: Ana Perez\n";

    /** The confirmation as the form opens it after the upload. */
    static PantallaConfirmacion open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PantallaConfirmacion.class)
                .putExtra("CuerpoMensaje", REQUEST);
        PantallaConfirmacion screen = Robolectric.buildActivity(PantallaConfirmacion.class, intent).setup().get();
        // A condition that is true at once makes idleUntil idle the main looper exactly once and
        // return.
        TestSupport.idleUntil(() -> true);
        return screen;
    }

    static SharedPreferences rater() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("APP_RATER", Context.MODE_PRIVATE);
    }

    static void assertBackToStart(PantallaConfirmacion screen) {
        Intent start = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsultarTasas.class.getName(), start.getComponent().getClassName());
        // Masking checks only that CLEAR_TOP is set; other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(screen.isFinishing());
    }

    /** The request text is shown, no prompt on the first run, back and the button return to the start. */
    @Test
    public void showsRequestAndReturnsToStart() throws Exception {
        PantallaConfirmacion screen = open();
        String shown = ((TextView) screen.findViewById(R.id.textView)).getText().toString();
        assertTrue(shown.startsWith("\n" + REQUEST + "\n\n Verifica detalladamente tu solicitud"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, rater().getInt("LAUNCHES", 0));
        // A positive value shows that the first open stamps LAST_PROMPT even though no prompt was
        // shown.
        assertTrue(rater().getLong("LAST_PROMPT", 0) > 0);

        screen.onBackPressed();
        assertBackToStart(screen);
        // A new instance is needed because the first one is finishing after back.
        screen = open();
        screen.findViewById(R.id.VolverInicio).performClick();
        assertBackToStart(screen);
    }

    /** Opens the screen on a later run and answers the rate prompt with the given button. */
    static PantallaConfirmacion answer(int button) throws Exception {
        // commit() writes synchronously, so the backdated time is stored before open() reads it.
        rater().edit().putLong("LAST_PROMPT", System.currentTimeMillis() - 60_000).commit();
        PantallaConfirmacion screen = open();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Que opinas de CambioPlus?", shadowOf(prompt).getTitle().toString());
        prompt.getButton(button).performClick();
        // Waits until the click has dismissed the prompt, so callers see its effects.
        TestSupport.idleUntil(() -> !prompt.isShowing());
        return screen;
    }

    /** Later runs prompt: "Recordarme Luego" only dismisses, "No" and "Sí!" disable; once disabled, no prompt. */
    @Test
    public void ratePromptAnswers() throws Exception {
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(rater().getBoolean("DISABLED", false));

        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(rater().getBoolean("DISABLED", false));

        // Re-enabled by hand, because a disabled rater shows no prompt and answer() would find
        // none.
        rater().edit().putBoolean("DISABLED", false).commit();
        PantallaConfirmacion screen = answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=APP_PACKAGE_ID", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(rater().getBoolean("DISABLED", false));

        // With the clock backdated again but DISABLED true, open() shows nothing new, so the
        // latest dialog is still the one answered before.
        rater().edit().putLong("LAST_PROMPT", System.currentTimeMillis() - 60_000).commit();
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        open();
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
    }
}
