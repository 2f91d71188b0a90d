// Stand-in for the tutorial overlay ("showcase") library: one tutorial step (target,
// texts, colours, padding, shape) and its builder.
package c.a.a.a;

import android.app.Activity;
import android.view.View;

public class n {
    final Activity activity;
    final View target;
    final String title;
    final String content;
    final String dismissText;
    final int maskColour;
    final int contentTextColour;
    final int dismissTextColour;
    final int padding;
    /**
     * This stub stores the rectangle flag, but the sequence never reads it, so choosing a
     * rectangle changes nothing on screen; the library uses it for the shape of its highlight.
     */
    final boolean rectangle;

    private n(a_2 b) {
        activity = b.activity;
        target = b.target;
        title = b.title;
        content = b.content;
        dismissText = b.dismissText;
        maskColour = b.maskColour;
        contentTextColour = b.contentTextColour;
        dismissTextColour = b.dismissTextColour;
        padding = b.padding;
        rectangle = b.rectangle;
    }

    public static class a_2 {
        private final Activity activity;
        private View target;
        private String title;
        private String content;
        private String dismissText;
        private int maskColour = 0xDD000000;
        private int contentTextColour = 0xFFFFFFFF;
        private int dismissTextColour = 0xFFFFFFFF;
        private int padding;
        private boolean rectangle;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        /** Target view. */
        public a_2 a(View target) { this.target = target; return this; }

        /** Title text. */
        public a_2 c(String title) { this.title = title; return this; }

        /** Content text. */
        public a_2 a(String content) { this.content = content; return this; }

        /** Dismiss button text. */
        public a_2 b(String dismissText) { this.dismissText = dismissText; return this; }

        /** Mask colour. */
        public a_2 c(int maskColour) { this.maskColour = maskColour; return this; }

        /** Content text colour. */
        public a_2 b(int contentTextColour) { this.contentTextColour = contentTextColour; return this; }

        /** Dismiss text colour. */
        public a_2 a(int dismissTextColour) { this.dismissTextColour = dismissTextColour; return this; }

        /** Highlight padding around the target. */
        public a_2 d(int padding) { this.padding = padding; return this; }

        /** Rectangle highlight shape. */
        public a_2 b() { this.rectangle = true; return this; }

        /** Builds the step. */
        public n a() { return new n(this); }
    }
}
