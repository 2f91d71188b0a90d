// Stand-in for the tutorial overlay ("showcase") library: sequence configuration
// (delay before the first step, mask colour and highlight padding).
package c.a.a.a;

public class r {
    long delay = 0L;
    int maskColour = 0xDD000000;
    int padding = 0;

    public r() {
    }

    /** Delay in milliseconds before the first step is shown. */
    public void a(long delayMs) {
        this.delay = delayMs;
    }

    /** Colour of the overlay that covers the activity. */
    public void a(int maskColour) {
        this.maskColour = maskColour;
    }

    /** Padding of the highlight around the target; may be negative. */
    public void b(int padding) {
        this.padding = padding;
    }
}
