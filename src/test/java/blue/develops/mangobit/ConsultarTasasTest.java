package blue.develops.mangobit;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultarTasasTest {
    @Before
    public void serve() {
        server.LocalServer.start();
    }

    /** Job 1: the start screen shows the server's rate (decimal point) and daily message. */
    @Test
    public void startScreenShowsRateAndDailyMessage() throws Exception {
        ConsultarTasas activity = Robolectric.buildActivity(ConsultarTasas.class).setup().get();
        TextView mensaje = activity.findViewById(R.id.MensajeDiario);
        TestSupport.idleUntil(() -> mensaje.getText().length() > 0);
        assertEquals("          0.3515", ((TextView) activity.findViewById(R.id.tasaARS)).getText().toString());
        assertEquals("¡Buenos días! Hoy atendemos de 8:00 a 18:00.\nBancos disponibles: Banco Ejemplo y Banco Demostración.",
                mensaje.getText().toString());
        assertEquals("0.3515", activity.tasaArs);
        assertEquals(4, mensaje.getMaxLines());
    }
}
