package b.b.b.f.b.a;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Interface para crear conexiones HTTP.
 */
public interface a_2 {
    /**
     * Returns an HTTP connection for the given URL; opening may throw IOException.
     */
    HttpURLConnection a(URL url) throws IOException;
}
