/*
 * Static helpers for the Robolectric tests: a main-looper pump with a deadline, a file the local
 * test server answers with, a Wi-Fi-only network state, a scan of ShadowLog, and readers for the
 * latest dialog. The dialog helpers look at whichever dialog Robolectric saw shown last, even
 * after it has been dismissed.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Helpers shared by the tests: main-looper delivery and the support AlertDialog's texts. */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock because idle() runs only work already queued, and other
        // threads may post later.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so it always gets at least one chance
            // after one idle.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            // The 20 ms pause lets other threads post work; 15 seconds allows at most about 750
            // rounds.
            Thread.sleep(20);
        }
    }

    /** Makes the local server answer the daily-message URL with this body; delete the file after. */
    static Path serveMessage(String body) throws IOException {
        // The path is relative to the test run's working directory; writeString replaces any
        // existing content, in UTF-8.
        Path stored = Paths.get("target", "server", "MensajeDiario.json");
        Files.createDirectories(stored.getParent());
        Files.writeString(stored, body);
        return stored;
    }

    /** A device without a mobile radio, on Wi-Fi: getNetworkInfo(TYPE_MOBILE) is null. */
    static void wifiOnly() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Both the per-type entries and the active network are set, so type lookups and
        // getActiveNetworkInfo agree.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Fails if a log message holds one of these texts. */
    static void assertNotLogged(String... texts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String text : texts) {
                // String.valueOf turns a null message into "null", so such entries don't throw;
                // the failure message names the entry that matched.
                assertFalse(item.msg, String.valueOf(item.msg).contains(text));
            }
        }
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Title of the latest dialog (support AlertDialog), or null. */
    static String dialogTitle() {
        Dialog dialog = latestDialog();
        // The appcompat title id finds nothing in a framework AlertDialog, which therefore gives
        // null.
        TextView title = dialog == null ? null : dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    static String dialogMessage() {
        Dialog dialog = latestDialog();
        // Null when there is no dialog, or no view with android.R.id.message in it.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
