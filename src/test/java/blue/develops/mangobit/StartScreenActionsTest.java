/*
 * Robolectric tests for the start screen's actions: sharing the rate, the contact dialog with its
 * mail and contact fallbacks, opening links, and the confirm-on-back dialog. Each test builds
 * ConsultarTasas and waits until its daily message has text. press clicks one button of the
 * support AlertDialog and idles the main looper so its action has run. checkActivities(true) makes
 * Robolectric throw for intents that no activity resolves, which is how the fallback tests take
 * away the mail, contact and Chrome apps.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenActionsTest {
    private ConsultarTasas start;

    @Before
    public void openStart() throws Exception {
        server.LocalServer.start();
        start = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
        TextView mensaje = start.findViewById(R.id.MensajeDiario);
        // Ends on the first non-empty text, or fails after TestSupport's 15-second limit.
        TestSupport.idleUntil(() -> mensaje.getText().length() > 0);
    }

    private static void press(int which) {
        ((AlertDialog) TestSupport.latestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) start.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip gives null when nothing was copied, so call this only after an action has
        // set a clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Sharing opens a chooser with the rate text and the Facebook replacement extras. */
    @Test
    public void shareOpensChooserWithRate() {
        start.findViewById(R.id.compartirTasaWhatsapp).performClick();
        // The share goes through a chooser; the send intent itself rides in its EXTRA_INTENT.
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the rate line is checked, as a substring that includes its leading newline.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("\n1 Peso = 0.3515 BsS"));
        // Replacement extras are keyed by package name; only the presence of the Facebook key is
        // checked.
        assertTrue(chooser.getBundleExtra(Intent.EXTRA_REPLACEMENT_EXTRAS).containsKey("com.facebook.katana"));
    }

    /** The contact dialog opens the mail chooser and the contact insert screen. */
    @Test
    public void contactDialogOpensMailAndContact() {
        // Finds "Contacto" anywhere in the window and idles, so the dialog is already up before
        // press().
        PopTest.click(start, "Contacto");
        assertEquals("Contacto Estudio Ejemplo", TestSupport.dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        // Mail also goes through a chooser, whose EXTRA_INTENT holds the SENDTO intent.
        Intent mail = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        PopTest.click(start, "Contacto");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_INSERT, shadowOf(start).getNextStartedActivity().getAction());
    }

    /** With no app to take them, mail and contact leave the address and number on the clipboard. */
    @Test
    public void contactFallsBackToClipboard() {
        // With resolution checked and nothing registered, both starts fail and the screen copies
        // the address, then the number.
        shadowOf(start.getApplication()).checkActivities(true);
        PopTest.click(start, "Contacto");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("contacto@estudio.example", clipboard());
        PopTest.click(start, "Contacto");
        press(DialogInterface.BUTTON_NEGATIVE);
        // The second copy replaces the first clip, so the number is what is read.
        assertEquals("+5491100000000", clipboard());
    }

    /** Links open in Chrome first. */
    @Test
    public void linksOpenInChrome() {
        PopTest.click(start, "Redes sociales");
        Intent social = shadowOf(start).getNextStartedActivity();
        assertEquals("com.android.chrome", social.getPackage());
        assertEquals("https://www.instagram.com/perfil.example/", social.getDataString());
        PopTest.click(start, "Términos y condiciones");
        Intent terms = shadowOf(start).getNextStartedActivity();
        assertEquals("com.android.chrome", terms.getPackage());
        assertEquals("https://terminos.example/", terms.getDataString());
    }

    /** Without Chrome, any app that takes the link opens it. */
    @Test
    public void linksFallBackToAnyBrowser() {
        shadowOf(start.getApplication()).checkActivities(true);
        for (String[] link : new String[][] {{"Redes sociales", "https://www.instagram.com/perfil.example/"},
                {"Términos y condiciones", "https://terminos.example/"}}) {
            // A browser registered for exactly this VIEW intent lets the unpinned intent resolve
            // while the Chrome-pinned one still fails.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "org.example.browser";
            browser.activityInfo.name = "Browser";
            shadowOf(start.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link[1])), browser);
            PopTest.click(start, link[0]);
            Intent opened = shadowOf(start).getNextStartedActivity();
            // No package means the pinned attempt failed and the plain intent was started instead.
            assertNull(opened.getPackage());
            assertEquals(link[1], opened.getDataString());
        }
    }

    /** Back asks before closing; "Sí" closes the start screen, "No" keeps it open. */
    @Test
    public void backAsksBeforeClosing() {
        start.onBackPressed();
        assertEquals("Cerrar CambioSur?", TestSupport.dialogTitle());
        // 'No' must dismiss the dialog without finishing the screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(start.isFinishing());
        assertFalse(TestSupport.latestDialog().isShowing());
        start.onBackPressed();
        // A second back shows the dialog again, and 'Sí' then finishes the start screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(start.isFinishing());
    }
}
