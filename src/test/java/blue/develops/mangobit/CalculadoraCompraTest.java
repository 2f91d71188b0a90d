/*
 * Robolectric tests for the purchase calculator. The shared helpers work as follows: click presses
 * a view by its visible label, calculator builds CalculadoraCompra from an intent like the start
 * screen's, calculate enters an amount at a 0,3515 rate and presses Calcular, and started names
 * the screen launched next. The tests cover the path from the start screen to the send form, the
 * 200 Reais minimum, the empty-amount dialog, the 300-second timeout and leaving without a rate.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculadoraCompraTest {
    /** Clicks the view whose text contains the label (the layouts' onClick buttons have no id). */
    static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one substring match is required, with the label as the failure message, so a
        // missing or ambiguous label fails at once.
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
    }

    private static CalculadoraCompra calculator(String tasa, long timeStampInicio) {
        // Moneda is always BRS. TimeStampInicio is in seconds, matching the callers'
        // currentTimeMillis / 1000.
        Intent intent = new Intent().putExtra("Moneda", "BRS").putExtra("TimeStampInicio", timeStampInicio);
        // A null rate leaves strTasa out, which makes the screen leave at once in
        // missingRateAndAccountsButtonLeave.
        if (tasa != null) {
            intent.putExtra("strTasa", tasa);
        }
        return Robolectric.buildActivity(CalculadoraCompra.class, intent).setup().get();
    }

    private static CalculadoraCompra calculate(String monto) {
        // The rate uses a decimal comma, and the timestamp is now, so the 300-second limit cannot
        // interfere.
        CalculadoraCompra c = calculator("0,3515", System.currentTimeMillis() / 1000);
        ((EditText) c.findViewById(R.id.Monto)).setText(monto);
        click(c, "Calcular");
        return c;
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, so assertNull can show that a send was refused.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** From the start screen's rate, 250 Reais gives pesos and opens the send form. */
    @Test
    public void calculatesFromStartScreenRateAndSends() throws Exception {
        server.LocalServer.start();
        ConsultarTasas start = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
        // Waits until the local server's rate has reached the start screen, because the intent
        // sent by the click below carries it on.
        TestSupport.idleUntil(() -> "0.3515".equals(start.tasaArs));
        long now = System.currentTimeMillis() / 1000;
        click(start, "Enviar Reais");
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Allows 5 seconds between the test's clock reading and the screen's.
        assertTrue(Math.abs(intent.getLongExtra("TimeStampInicio", 0) - now) <= 5);

        CalculadoraCompra c = Robolectric.buildActivity(CalculadoraCompra.class, intent).setup().get();
        assertEquals("0.3515 Pesos/Reais", ((TextView) c.findViewById(R.id.tasaElegida)).getText().toString());
        ((EditText) c.findViewById(R.id.Monto)).setText("250");
        click(c, "Calcular");
        // 250 × 0.3515 = 87.875, shown rounded to two decimals as 87.88.
        assertEquals("87.88 Pesos", ((TextView) c.findViewById(R.id.montoTotal)).getText().toString());

        click(c, "Enviar formulario");
        Intent sent = shadowOf(c).getNextStartedActivity();
        assertEquals(EnviarFormulario.class.getName(), sent.getComponent().getClassName());
        assertEquals("BRS", sent.getStringExtra("Moneda"));
        assertEquals("250", sent.getStringExtra("strMontoOriginal"));
        assertEquals("87.88", sent.getStringExtra("strMontoTotal"));
        assertEquals("0.3515", sent.getStringExtra("strTasaElegida"));
        // Different defaults, 0 and 1, make this fail if either intent lacks the extra.
        assertEquals(intent.getLongExtra("TimeStampInicio", 0), sent.getLongExtra("TimeStampInicio", 1));
    }

    /** Decimal comma; below 200 Reais red text and a refused send; an edit voids a valid calculation. */
    @Test
    public void minimumAndEditsBlockSending() {
        CalculadoraCompra c = calculate("250,5");
        // "250,5" is read as 250.5, and 250.5 × 0.3515 = 88.05075, shown as 88.05.
        assertEquals("88.05 Pesos", ((TextView) c.findViewById(R.id.montoTotal)).getText().toString());
        EditText monto = c.findViewById(R.id.Monto);
        // After this edit, the earlier valid result no longer permits sending, as the refused send
        // below shows.
        monto.setText("199,99");
        click(c, "Enviar formulario");
        assertEquals("Monto Mínimo 200 Reais", ShadowToast.getTextOfLatestToast());
        assertNull(started(c));

        // Recalculating 199,99 falls under the minimum, so the field turns red and sending stays
        // refused.
        click(c, "Calcular");
        assertEquals("El Monto Mínimo a transferir son 200 Reais", ShadowToast.getTextOfLatestToast());
        assertEquals(ContextCompat.getColor(c, R.color.colorRed), monto.getCurrentTextColor());
        click(c, "Enviar formulario");
        assertEquals("Monto Mínimo 200 Reais", ShadowToast.getTextOfLatestToast());
        assertNull(started(c));
    }

    /** An empty amount: the format dialog, no total. */
    @Test
    public void emptyAmountShowsFormatDialog() {
        CalculadoraCompra c = calculate("");
        assertEquals("Formato No Valido", TestSupport.dialogTitle());
        assertEquals("", ((TextView) c.findViewById(R.id.montoTotal)).getText().toString());
    }

    /** Past 300 seconds: the timeout dialog and back to the start screen. */
    @Test
    public void expiredSessionReturnsToStart() {
        // 301 seconds old, one second past the 300-second limit.
        CalculadoraCompra c = calculator("0.3515", System.currentTimeMillis() / 1000 - 301);
        ((EditText) c.findViewById(R.id.Monto)).setText("250");
        click(c, "Calcular");
        assertEquals("Tiempo de espera excedido", TestSupport.dialogTitle());
        assertEquals(ConsultarTasas.class.getName(), started(c));
        assertEquals("", ((TextView) c.findViewById(R.id.montoTotal)).getText().toString());
    }

    /** Without a rate the calculator returns to the start screen; the accounts button opens the accounts. */
    @Test
    public void missingRateAndAccountsButtonLeave() {
        // Without strTasa the screen finishes during setup and starts ConsultarTasas.
        CalculadoraCompra c = calculator(null, 0);
        assertTrue(c.isFinishing());
        assertEquals(ConsultarTasas.class.getName(), started(c));

        // A timestamp of 0 is long expired, yet the accounts button still opens
        // DatosCuentasBancarias and finishes the screen.
        CalculadoraCompra d = calculator("0.3515", 0);
        click(d, "Cuentas para depositar");
        assertEquals(DatosCuentasBancarias.class.getName(), started(d));
        assertTrue(d.isFinishing());
    }
}
