/*
 * Pins LineCounter.countLines to the number of '\n' characters, with zero for an empty string.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LineCounterTest {
    /** Only '\n' counts; '\r' alone does not. */
    @Test
    public void countsNewlinesOnly() {
        assertEquals(3, LineCounter.countLines("a\nb\r\nc\rd\n"));
        assertEquals(0, LineCounter.countLines(""));
    }
}
