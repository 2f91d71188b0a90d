// Stand-in for the tutorial overlay ("showcase") library: a sequence of steps shown one
// at a time over the activity's window, once per sequence id (remembered in SharedPreferences).
package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class j {
    private static final String PREFS = "tutorial_overlay";
    private final Activity activity;
    private final String id;
    private final List<n> steps = new ArrayList<>();
    private r config = new r();
    private int index;

    public j(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    /** Sets the configuration used for delay and for steps added with texts. */
    public void a(r config) {
        if (config != null) this.config = config;
    }

    /** Adds a step built with the configuration's colours and padding. */
    public void a(View target, String title, String content, String dismissText) {
        steps.add(new n.a_2(activity).a(target).c(title).a(content).b(dismissText)
                .c(config.maskColour).d(config.padding).a());
    }

    /** Adds a step. */
    public void a(n step) {
        if (step != null) steps.add(step);
    }

    /** Starts the sequence unless this id was already completed. */
    public void b() {
        if (prefs().getBoolean(id, false) || steps.isEmpty()) return;
        index = 0;
        new Handler(Looper.getMainLooper()).postDelayed(this::showCurrent, config.delay);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showCurrent() {
        if (index >= steps.size()) {
            prefs().edit().putBoolean(id, true).apply();
            return;
        }
        if (activity.isFinishing() || activity.getWindow() == null) return;
        n step = steps.get(index);
        // Unlike the library, which draws a highlight around the step's target using its padding
        // and shape, this stub never reads the target, padding or shape. Every step is a box
        // centred over a mask that covers the whole window.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(step.maskColour);
        overlay.setClickable(true);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(step.title);
        title.setTextColor(step.contentTextColour);
        TextView content = new TextView(activity);
        content.setText(step.content);
        content.setTextColor(step.contentTextColour);
        Button dismiss = new Button(activity);
        dismiss.setText(step.dismissText);
        dismiss.setTextColor(step.dismissTextColour);
        dismiss.setOnClickListener(v -> {
            decor.removeView(overlay);
            index++;
            showCurrent();
        });
        box.addView(title);
        box.addView(content);
        box.addView(dismiss);
        overlay.addView(box, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
