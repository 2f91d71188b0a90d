/*
 * Robolectric tests for the ConsultarTasas start screen, run against the local test server that
 * @Before starts for every test. Each test builds the activity and runs the main looper through
 * TestSupport.idleUntil until the fetched text reaches the views. It then checks the rate, the
 * daily message, the permission request, or the dialog shown for the network state. Tests that
 * stop the server or replace its message undo that in a finally block, so the next test sees the
 * default reply.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConsultarTasasTest {
    @Before
    public void serve() {
        // Runs before every test, and the tests that stop the server also restart it in their
        // finally block, so each test starts with it running.
        server.LocalServer.start();
    }

    /** The start screen shows the server's rate (decimal point) and daily message. */
    @Test
    public void startScreenShowsRateAndDailyMessage() throws Exception {
        ConsultarTasas activity = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
        TextView mensaje = activity.findViewById(R.id.MensajeDiario);
        // The reply arrives asynchronously, so the looper runs until the message view has any text
        // before anything is read.
        TestSupport.idleUntil(() -> mensaje.getText().length() > 0);
        // The view holds the rate behind ten leading spaces, while tasaArs keeps the bare value.
        assertEquals("          0.3515", ((TextView) activity.findViewById(R.id.tasaARS)).getText().toString());
        assertEquals("¡Buenos días! Hoy atendemos de 8:00 a 18:00.\nBancos disponibles: Banco Ejemplo y Banco Demostración.",
                mensaje.getText().toString());
        assertEquals("0.3515", activity.tasaArs);
        assertEquals(4, mensaje.getMaxLines());
        // One request for all three permissions: a second request while one runs is dropped.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    /** A Wi-Fi-only device (no mobile radio) loads the daily message. */
    @Test
    public void wifiOnlyDeviceLoadsMessage() throws Exception {
        TestSupport.wifiOnly();
        ConsultarTasas activity = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
        // Reaching this value shows the request went out with only Wi-Fi present; no other
        // assertion is needed.
        TestSupport.idleUntil(() -> "0.3515".equals(activity.tasaArs));
    }

    private static final String UNAVAILABLE = "La Plataforma de Android CambioFacil actualmente no se encuentra disponible, \n"
            + " Comunicate por Whatsapp 1100000001 y 1100000002 \n o Instagram @CambioFacil.ar";

    /** A reply that isn't JSON is fetched once more; the second failure shows the unavailable text. */
    @Test
    public void badReplyRetriesOnceThenShowsUnavailable() throws Exception {
        // The served message is replaced with text that cannot be parsed, and the returned Path is
        // deleted in finally so later tests get the normal reply.
        Path stored = TestSupport.serveMessage("no es json");
        try {
            ConsultarTasas activity = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
            TextView mensaje = activity.findViewById(R.id.MensajeDiario);
            TestSupport.idleUntil(() -> mensaje.getText().length() > 0);
            assertEquals(UNAVAILABLE, mensaje.getText().toString());
            // The load counts as finished although both attempts failed, yet the rate field and
            // its view keep the loading text rather than the error label used when the server is
            // down.
            assertTrue(activity.tasasCargadas);
            assertEquals("Cargando...", activity.tasaArs);
            assertEquals("Cargando...", ((TextView) activity.findViewById(R.id.tasaARS)).getText().toString());
        } finally {
            Files.delete(stored);
        }
    }

    /** A server error shows the error label in place of the rate and the unavailable text. */
    @Test
    public void serverErrorShowsErrorTexts() throws Exception {
        // With the server stopped the request itself fails, and the screen reports this
        // differently from an unparsable reply: the error label replaces the rate.
        server.LocalServer.stop();
        try {
            ConsultarTasas activity = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
            TextView mensaje = activity.findViewById(R.id.MensajeDiario);
            TestSupport.idleUntil(() -> mensaje.getText().length() > 0);
            assertEquals(UNAVAILABLE, mensaje.getText().toString());
            assertEquals("Error Cargando Tasas", ((TextView) activity.findViewById(R.id.tasaARS)).getText().toString());
        } finally {
            server.LocalServer.start();
        }
    }

    /** With no active network the screen asks "¿Tienes Internet?" instead of fetching. */
    @Test
    public void noNetworkAsksForInternet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen skip the fetch, and the dialog is up right after
        // setup with no looper pass.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ConsultarTasas.class).setup();
        assertEquals("¿Tienes Internet?", TestSupport.dialogTitle());
    }

    /** Coming back to the screen shows "Cargando..." until the reloaded rate arrives. */
    @Test
    public void restartShowsLoadingThenReloads() throws Exception {
        ActivityController<ConsultarTasas> controller = Robolectric.buildActivity(ConsultarTasas.class).setup();
        ConsultarTasas activity = controller.get();
        // Waiting for the first rate means the "Cargando..." checked below comes from the restart
        // and not from the initial load.
        TestSupport.idleUntil(() -> activity.tasaArs != null);
        controller.pause().stop();
        activity.onRestart(); // called directly so no looper pass can deliver the reply before the check
        TextView tasa = activity.findViewById(R.id.tasaARS);
        assertEquals("Cargando...", tasa.getText().toString());
        // The check uses endsWith because the view pads the rate with leading spaces.
        TestSupport.idleUntil(() -> tasa.getText().toString().endsWith("0.3515"));
    }
}
