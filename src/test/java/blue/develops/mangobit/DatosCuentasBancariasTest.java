/*
 * Robolectric tests for DatosCuentasBancarias, which shows bank accounts read from the local test
 * server's JSON. shownAccounts builds the screen and runs the main looper until the first account
 * view no longer shows the loading string. It then returns the text of both views, which the tests
 * compare with the default reply and with a reply that lacks the account keys.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatosCuentasBancariasTest {
    @Before
    public void serve() {
        server.LocalServer.start();
    }

    private static String[] shownAccounts() throws Exception {
        DatosCuentasBancarias activity = Robolectric.buildActivity(DatosCuentasBancarias.class).setup().get();
        TextView cuenta1 = activity.findViewById(R.id.Cuenta_1);
        TextView cuenta2 = activity.findViewById(R.id.Cuenta_2);
        String cargando = activity.getString(R.string.StringCargando);
        // Only Cuenta_1 is polled, so reading Cuenta_2 next relies on both views being set in the
        // same pass.
        TestSupport.idleUntil(() -> !cargando.contentEquals(cuenta1.getText()));
        return new String[] {cuenta1.getText().toString(), cuenta2.getText().toString()};
    }

    /** The screen shows the first two bank accounts from the server's JSON. */
    @Test
    public void showsBankAccountsFromServer() throws Exception {
        String[] shown = shownAccounts();
        // The check uses startsWith, so it holds whatever the view shows after the account line.
        assertTrue(shown[0].startsWith("Banco Ejemplo - Cuenta Corriente 0000-1111-22-3333333333"));
        assertTrue(shown[1].startsWith("Banco Demostración - Cuenta de Ahorro 0000-4444-55-6666666666"));
    }

    /** JSON without the account keys: both views show the error text. */
    @Test
    public void missingAccountKeysShowErrorText() throws Exception {
        // The reply is valid JSON with a rate but no account keys; the file is deleted in finally
        // so the default reply comes back.
        Path stored = TestSupport.serveMessage("{\"TasaPesos\": \"0,3515\"}");
        try {
            String[] shown = shownAccounts();
            assertEquals("Error recuperando las cuentas bancarias", shown[0]);
            assertEquals("Error recuperando las cuentas bancarias", shown[1]);
        } finally {
            Files.delete(stored);
        }
    }
}
