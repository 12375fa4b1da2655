/*
 * Drives the change-image screen end to end against a local HTTP server. The online test serves
 * stubs/imageserver on the port in the screen's server URL. It checks the listed sheets, the first
 * pixel of the loaded sheet, what the puzzle then draws, and the switch back to the built-in
 * sheet. The second test writes three images.xml files whose declared count disagrees with their
 * entries. It checks that ImageLoader rejects each one with a matching message.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ChangeImageTest {

    // the first slice's colour of the built-in sheet and of the server's first sheet
    static final int BUILT_IN = 0xE53935, OCEAN = 0x0A2F5C;

    /**
     * Set once in start and shared by both tests, since the MIDlet is started only once per class.
     */
    static DownloadScreen download;

    @BeforeClass
    public static void start() {
        download = Phone.start().canvas.download;
    }

    @Test
    public void onlineListsTheServerSheetsAndLoadsThem() throws Exception {
        // Listening on the port the screen contacts is what routes its fetch to the stub folder.
        HttpServer server = Phone.serve(new File("stubs/imageserver"), new URL(download.serverUrl).getPort());
        try {
            // Down and select open the change-image screen. Then -6 on its first menu starts the
            // fetch, and download.state stays 1 until the list has arrived and the state is 2.
            Phone.press(-2, -5, -6);
            assertEquals(1, download.state);
            Phone.waitFor("the image menu", () -> download.state == 2);
            assertArrayEquals(new String[] { "Tira Tiles", "Ocean Tiles", "Desert Tiles" }, download.items);

            // Down to the second entry, then -6 loads it. The state goes back to 2 when the sheet
            // is in, with selectedIndex 1.
            Phone.press(-2, -6);
            Phone.waitFor("the server's sheet", () -> download.state == 2);
            assertEquals(1, download.selectedIndex);
            assertEquals(OCEAN, Phone.colour(Tile.sheet, 0, 0));

            // Back, up from item 1 to item 0, and select starts a puzzle (state 3).
            Phone.press(-7, -1, -5);
            assertEquals(3, MainCanvas.state);
            // Gives the puzzle time to draw into the back buffer before pixels are read.
            Thread.sleep(400);
            int drawn = 0;
            // Samples a pixel 34 pixels into each of the nine cells. Exactly one cell should carry
            // the first slice's colour, and none the built-in colour.
            for (int k = 0; k < 9; k++) {
                int colour = Phone.colour(Backbuffer.image, PuzzleBoard.cellX(k / 3) + 34, PuzzleBoard.cellY(k % 3) + 34);
                assertTrue(colour != BUILT_IN);
                drawn += colour == OCEAN ? 1 : 0;
            }
            assertEquals("the puzzle draws with the server's sheet", 1, drawn);

            // Pause, quit with '1', reopen the change-image screen, move up to entry 0 and load it
            // with -6.
            Phone.press(-7, '1', -2, -5, -1, -6);
            Phone.waitFor("the built-in sheet", () -> download.state == 2 && download.selectedIndex == 0);
            assertEquals(BUILT_IN, Phone.colour(Tile.sheet, 0, 0));
            Phone.press(-7);
            assertEquals(0, MainCanvas.state);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void theImageListMustHoldAsManyEntriesAsItDeclares() throws Exception {
        String entry = "<image><name>A</name><filename>a.png</filename><length>1</length></image>";
        String[][] lists = { { "negative", "-1", "" }, { "more", "1", entry + entry }, { "fewer", "2", entry } };
        // Each reason matches the list at the same index.
        String[] reasons = { "Invalid number of entries", "More images than the declared", "Expected 2 images, found 1" };
        File folder = Files.createTempDirectory("lists").toFile();
        for (String[] list : lists) {
            new File(folder, list[0]).mkdir();
            Files.write(new File(folder, list[0] + "/images.xml").toPath(), ("<tiratiles><num_entries>" + list[1]
                    + "</num_entries>" + list[2] + "</tiratiles>").getBytes("UTF-8"));
        }
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = Phone.serve(folder, 0);
        try {
            for (int i = 0; i < lists.length; i++) {
                String base = "http://localhost:" + server.getAddress().getPort() + "/" + lists[i][0];
                try {
                    // fail throws AssertionError, an Error and not an Exception, so the catch
                    // below does not swallow it when a list is accepted.
                    new ImageLoader(base).fetchImageList(true);
                    fail(lists[i][0] + " entries were taken");
                } catch (Exception e) {
                    assertTrue(e.getMessage(), e.getMessage().contains(reasons[i]));
                }
            }
        } finally {
            server.stop(0);
        }
    }
}
