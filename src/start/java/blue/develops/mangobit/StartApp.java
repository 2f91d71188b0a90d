/*
 * Runs the app's start screen headless and reports what it shows. The outer test picks
 * Robolectric's graphics mode from the host machine, then runs Screen through JUnitCore, so
 * Screen's runner starts with that mode already set. Screen starts the local server and launches
 * ConsultarTasas with a launcher intent. It idles the main looper until the daily message has text
 * or 15 seconds pass, prints every non-empty text in the view tree, and draws the decor view into
 * a PNG only when native graphics are on.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches ConsultarTasas under Robolectric as the launcher does, against the local
 * server, prints the screen's texts and writes target/start.png. Run it with the README's start
 * command; the test command leaves it out. The screenshot needs Robolectric's native graphics,
 * which it has for every machine but Linux on Arm; there the start prints the texts only.
 */
public class StartApp {
    /**
     * False only when the OS name starts with Linux and the architecture is aarch64 or arm64;
     * every other host gets NATIVE.
     */
    static final boolean NATIVE_GRAPHICS =
            !(System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch").matches("aarch64|arm64"));

    @Test
    public void start() {
        System.setProperty("robolectric.graphicsMode", NATIVE_GRAPHICS ? "NATIVE" : "LEGACY");
        // Screen's Robolectric runner is only created inside this call, after the graphics
        // property above is set.
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Failure traces are printed first, so a failed start shows why before this assertion
        // fails.
        assertTrue(result.wasSuccessful());
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
    @Test
    public void start() throws Exception {
        server.LocalServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, so the screen is showing
        // before the polling below begins.
        ConsultarTasas activity = Robolectric.buildActivity(ConsultarTasas.class, launcher).setup().get();
        TextView mensaje = activity.findViewById(R.id.MensajeDiario);
        // Polls in 50 ms steps. On timeout the loop just ends, and the start carries on with
        // whatever text is there.
        for (long end = System.currentTimeMillis() + 15000; mensaje.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        if (!NATIVE_GRAPHICS) {
            System.out.println("No screenshot: Robolectric has no native graphics for Linux on Arm");
            return;
        }
        // Sized to the decor view's laid-out width and height, so the PNG matches the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
    }

    /**
     * Depth-first walk that prints each non-empty TextView text in child order. Buttons are
     * TextViews, so their labels print too.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
