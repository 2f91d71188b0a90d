/*
 * Robolectric tests for the favourite-accounts screen. fillSlot1 builds a set-up
 * AgregarCuentasFavoritas with every slot-1 field filled, and each test presses Guardar through
 * CalculadoraCompraTest.click. The save test reads hello_file as JSON, follows the started intent
 * into AgregarCuentasFavoritasConfirmacion, and builds a second screen to see the saved values
 * come back. The refusal test checks that a dialog appears and that nothing is written or started.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgregarCuentasFavoritasTest {
    /**
     * Returns the activity with slot 1 complete: the bank spinner at position 2, the account type
     * at 1, and the given address. Callers then vary only the address or clear one field.
     */
    static AgregarCuentasFavoritas fillSlot1(String correo) {
        AgregarCuentasFavoritas a = Robolectric.buildActivity(AgregarCuentasFavoritas.class).setup().get();
        ((EditText) a.findViewById(R.id.ApodoCuentaFavorita1)).setText("Mamá");
        ((EditText) a.findViewById(R.id.NombreCompleto1)).setText("Ana Ejemplo");
        ((EditText) a.findViewById(R.id.NumeroCedula1)).setText("V-1");
        ((EditText) a.findViewById(R.id.correoElectronico1)).setText(correo);
        ((EditText) a.findViewById(R.id.NumeroCuentaBancaria1)).setText("01020000000000000001");
        ((Spinner) a.findViewById(R.id.ListaDeBancos1)).setSelection(2);
        ((Spinner) a.findViewById(R.id.TipoCuenta1)).setSelection(1);
        return a;
    }

    /** Saving writes hello_file, opens the confirmation with the summary, and reloads. */
    @Test
    public void savesShowsAndReloadsFavourites() throws Exception {
        AgregarCuentasFavoritas a = fillSlot1("ana@gmail.com");
        ((EditText) a.findViewById(R.id.NombreCompleto3)).setText("Sofía");
        CalculadoraCompraTest.click(a, "Guardar");

        // hello_file is in the app's files directory, so this reads exactly what Guardar wrote.
        JSONObject saved = new JSONObject(Files.readString(a.getFileStreamPath("hello_file").toPath()));
        assertEquals("Ana Ejemplo", saved.getString("Nombre1"));
        assertEquals(2, saved.getInt("Banco1"));
        assertEquals("Sofía", saved.getString("Nombre3"));
        // Slot 2 was never touched, so its account type is saved as the spinner's default position
        // 0.
        assertEquals(0, saved.getInt("TipoCuenta2"));

        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(AgregarCuentasFavoritasConfirmacion.class.getName(), sent.getComponent().getClassName());
        String cuerpo = sent.getStringExtra("CuerpoMensaje");
        // Position 2 of the bank list shows as Bancaribe and position 1 of the account type as
        // Corriente. startsWith leaves the later slots' lines unchecked.
        assertTrue(cuerpo.startsWith("\nCuenta Favorita: Mamá\nNombre: Ana Ejemplo\nCedula: V-1\nBanco: Bancaribe\nTipoCuenta: Corriente\n"));
        AgregarCuentasFavoritasConfirmacion c =
                Robolectric.buildActivity(AgregarCuentasFavoritasConfirmacion.class, sent).setup().get();
        assertEquals(cuerpo, ((TextView) c.findViewById(R.id.textView)).getText().toString());

        // A fresh instance with no extras must refill its fields and spinners from hello_file
        // alone.
        AgregarCuentasFavoritas again = Robolectric.buildActivity(AgregarCuentasFavoritas.class).setup().get();
        assertEquals("ana@gmail.com", ((EditText) again.findViewById(R.id.correoElectronico1)).getText().toString());
        assertEquals(2, ((Spinner) again.findViewById(R.id.ListaDeBancos1)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.TipoCuenta1)).getSelectedItemPosition());
        assertEquals("Sofía", ((EditText) again.findViewById(R.id.NombreCompleto3)).getText().toString());
        // None of the personal values entered may appear in the log output.
        TestSupport.assertNotLogged("Ana Ejemplo", "V-1", "ana@gmail.com", "01020000000000000001", "Sofía");
    }

    /** A missing slot-1 field or a non-Gmail address: the dialog, no file, no confirmation. */
    @Test
    public void incompleteOrNonGmailIsRefused() throws Exception {
        AgregarCuentasFavoritas a = fillSlot1("ana@gmail.com");
        ((EditText) a.findViewById(R.id.NumeroCedula1)).setText("");
        // a lacks the cedula and b has a non-Gmail address; both must be refused the same way.
        AgregarCuentasFavoritas b = fillSlot1("ana@hotmail.com");
        for (AgregarCuentasFavoritas x : new AgregarCuentasFavoritas[] {a, b}) {
            CalculadoraCompraTest.click(x, "Guardar");
            assertEquals("Formulario Incompleto", TestSupport.dialogTitle());
            assertTrue(TestSupport.latestDialog().isShowing());
            assertFalse(x.getFileStreamPath("hello_file").exists());
            assertNull(shadowOf(x).getNextStartedActivity());
            // Closed before the next activity is tried, so that one raises its own dialog.
            TestSupport.latestDialog().dismiss();
        }
    }
}
