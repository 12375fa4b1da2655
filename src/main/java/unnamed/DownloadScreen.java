/*
 * Runs the download screen as a small state machine whose fields are shared with two worker
 * threads. In state 0 a select key sets state 1 and starts ListFetcher, which fills images and
 * items and ends in state 2. In state 2 the cursor picks an entry and a select key sets state 3
 * and starts ImageFetcher, which ends in state 2, or in state 4 on an exception. draw reads these
 * same fields on every frame, so the workers' changes show up on the next repaint.
 */
package unnamed;

import com.solviza.training.trainingapp.TrainingMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen used to download puzzle image data from a server
 */
public final class DownloadScreen {

    /**
     * Second line of the state 4 error display, under "Network Error".
     */
    public String statusText = "Using local data";
    /**
     * Menu index of the sheet ImageFetcher last applied, drawn in red in states 0 and 2.
     */
    public int selectedIndex = 0;

    // generic
    public int state = 0;
    /**
     * Number of progress dots, cycled through 0 to 5 by nextDots.
     */
    public int dots = 1;
    /**
     * Highlighted entry in state 2; ImageFetcher reads it, and entry 0 stands for the built-in
     * sheet.
     */
    public int menuCursor = 0;
    public ImageLoader loader;
    /**
     * Menu entry i + 1 names images[i], because items[0] is kept for the built-in sheet.
     */
    public ImageInfo images[] = null; // list of fetched images

    // the main menu items and their display text
    public String[] items = new String[] { 
        "Download Content"
    };
 
    public String serverUrl = "";
    /**
     * ListFetcher sets this to false once the online list fails, so later sheet loads read local
     * resources.
     */
    public boolean useOnline = true;
 

    public DownloadScreen() {
        // get the location of the image server
        try {
            // getAppProperty returns null rather than throwing when the property is absent, so in
            // that case serverUrl becomes null, not empty.
            serverUrl = TrainingMIDlet.instance.getAppProperty("server-url");
        } catch (Exception e) {
            System.err.println("No server url specified " + e);
        }
    }

    /**
     * draw the screen
     */
    public final void draw(Graphics g) {
        // set the display font
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        int fontHeight = f.getHeight();
        Font df = Font.getDefaultFont();
        int defaultHeight = df.getHeight();
        // Spacing for the two-line status messages: the default font height plus 2 pixels.
        int lineHeight = defaultHeight + 2;

        // clear the screen
        g.drawImage(MainCanvas.background, 0, 0, Graphics.TOP | Graphics.LEFT);

        g.setColor(0x00000000);

        // Any state other than 0 to 4 draws only the background.
        switch (state) {
            case 0:
            case 2:
                g.setFont(f);
                int y = 65;
                for (int i = 0; i < items.length; i++) {
                    // The applied entry is drawn red even when the cursor is on it; the cursor is
                    // blue and the rest are black. For example, with cursor 1 and selectedIndex 0,
                    // item 0 is red and item 1 is blue.
                    if (i != menuCursor && i != selectedIndex) {
                        g.setColor(0);
                    } else if (i == selectedIndex) {
                        g.setColor(0xff0000);
                    } else {
                        g.setColor(0x00FF);
                    }
                    g.drawString(items[i], MainCanvas.screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
                    y += fontHeight + 5;
                }
                g.setColor(0);
                // draw the soft key text at the bottom
                MainCanvas.drawSoftKeys(g, "Select", "Back");
                return;
            case 1:
            case 3:
                g.drawString("Getting Image Info", MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2,
                        Graphics.TOP | Graphics.HCENTER);

                // nextDots advances once per frame, so the dots animate at the repaint rate.
                g.drawString(nextDots(), MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 + lineHeight,
                        Graphics.TOP | Graphics.HCENTER);
                MainCanvas.drawSoftKeys(g, "", "Back");
                return;
            case 4:
                g.drawString("Network Error", MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, Graphics.TOP
                        | Graphics.HCENTER);
                g.drawString(statusText, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2 + lineHeight,
                        Graphics.TOP | Graphics.HCENTER);
                MainCanvas.drawSoftKeys(g, "", "Back");
                return;
            default:
                break;
        }

    }

    /**
     * process key events
     */
    public final void handleKey(int keyCode) {
        switch (state) {
            case 0:
                switch (keyCode) {
                    case -6:
                    case '5':
                        // The state is set before the thread starts, so the next frame already
                        // shows the progress message.
                        state = 1;// progress to next state
                        (new Thread(new ListFetcher(this))).start();
                        break;
                    case -7:
                        MainCanvas.state = 0;
                        break;
                }
                break;
            case 4: // any key returns the user to the main menu
                MainCanvas.state = 0;// main menu state
                break;
            case 2:
                // Up and down wrap around: with two items, up from 0 gives 1.
                if (keyCode == -1) {
                    menuCursor--;
                    if (menuCursor < 0) {
                        menuCursor = items.length - 1;
                    }
                } else if (keyCode == -2) {
                    menuCursor++;
                    if (menuCursor >= items.length) {
                        menuCursor = 0;
                    }
                }
                // Arrow keys also reach this switch, but none of its cases match them.
                switch (keyCode) {
                    case -6:
                    case '5':
                    case -5:
                        state = 3;// Selecting
                        (new Thread(new ImageFetcher(this))).start();
                        break;
                    case -7: // if u dont select, go back to main
                        // menu
                        MainCanvas.state = 0;// return back to main menu
                        break;
                }

        }
    }

    /*
     * advance the progress dots animation
     */
    private String nextDots() {
        // Starting from 1, successive calls give 2, 3, 4, 5, 0, 1 dots; 0 gives an empty string.
        dots++;
        dots = dots % 6;
        String s = "";
        for (int i = 0; i < dots; i++) {
            s = s + ".";
        }
        return s;
    }
}
