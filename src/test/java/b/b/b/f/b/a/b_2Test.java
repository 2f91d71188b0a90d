/*
 * Plain JUnit test, with no Robolectric runner, for b_2.a.
 */
package b.b.b.f.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

public class b_2Test {
    /** An http URL gives an unopened HttpURLConnection; another scheme fails the cast. */
    @Test
    public void opensHttpConnectionsOnly() throws Exception {
        // Only getURL is read, so the loopback port 9 is never contacted.
        HttpURLConnection connection = new b_2().a(new URL("http://127.0.0.1:9/Solicitud"));
        assertEquals(new URL("http://127.0.0.1:9/Solicitud"), connection.getURL());
        assertThrows(ClassCastException.class, () -> new b_2().a(new URL("file:///tmp/Solicitud")));
    }
}
