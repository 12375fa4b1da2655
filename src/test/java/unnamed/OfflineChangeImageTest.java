/*
 * With no server on the configured port, the online fetch fails and the screen reaches state 4. It
 * then falls back to the list and sheet packed in the JAR, with useOnline false. Loading the
 * second entry puts that sheet's colour at pixel (0, 0).
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class OfflineChangeImageTest {

    @Test
    public void networkErrorThenTheJarsListAndSheet() {
        DownloadScreen download = Phone.start().canvas.download;
        Phone.press(-2, -5, -6);
        // The error state shows before the local menu does, so the test waits for both in turn.
        Phone.waitFor("the network error", () -> download.state == 4);
        Phone.waitFor("the local image menu", () -> download.state == 2);
        assertFalse(download.useOnline);
        assertArrayEquals(new String[] { "Tira Tiles", "Jar Tiles" }, download.items);

        Phone.press(-2, -5);
        Phone.waitFor("the jar's sheet", () -> download.state == 2);
        assertEquals(1, download.selectedIndex);
        assertEquals(0x102010, Phone.colour(Tile.sheet, 0, 0));
    }
}
