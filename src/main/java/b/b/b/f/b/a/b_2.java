package b.b.b.f.b.a;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Implementación por defecto que crea conexiones HttpURLConnection reales.
 */
public class b_2 implements a_2 {
    @Override
    public HttpURLConnection a(URL url) throws IOException {
        // Only http and https URLs yield an HttpURLConnection; other schemes fail this cast.
        return (HttpURLConnection) url.openConnection();
    }
}
