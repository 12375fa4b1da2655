/*
 * Opens help by wrapping the menu up to its last item. It checks that puzzle and change-image keys
 * leave help and the download screen's first menu untouched, and that Back returns to the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest {

    @Test
    public void backReturnsToTheMenuAndNoOtherScreenTakesTheKeys() throws Exception {
        MainCanvas canvas = Phone.start().canvas;
        Phone.press(-1, -5);
        assertEquals(2, MainCanvas.state);

        Phone.press('5', -6, -5);
        // Leaves time for any delayed reaction to the keys.
        Thread.sleep(300);
        assertEquals(2, MainCanvas.state);
        assertEquals("the change-image screen stays on its first menu", 0, canvas.download.state);

        Phone.press(-7);
        assertEquals(0, MainCanvas.state);
    }
}
