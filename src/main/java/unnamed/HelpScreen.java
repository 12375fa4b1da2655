/*
 * Draws a fixed list of key-help lines on the shared background and lets the right soft key return
 * to the main menu. draw paints the background first, then writes each line centred in a bold
 * medium system font, stepping down by the font height plus two pixels. handleKey is static and
 * only changes MainCanvas.state.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Tells the player which keys the menu and the puzzle answer to.
 */
public final class HelpScreen {

    // the help text, a line each
    public String[] lines = new String[] {
        "Menu: Up/Down, Select",
        "Puzzle:",
        "Arrows or 2/4/6/8 move",
        "5 or Fire holds a tile,",
        "again releases it, or",
        "moves it to the empty",
        "cell next to it",
        "0 mirrors the held tile",
        "Right key pauses,",
        "1 while paused quits"
    };

    // draw the help text
    public final void draw(Graphics g) {
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        int fontHeight = f.getHeight();

        g.drawImage(MainCanvas.background, 0, 0, Graphics.TOP | Graphics.LEFT);

        g.setColor(0);
        g.setFont(f);
        // Text starts at y 65. With an 18-pixel font each line takes 20 pixels, so the ten lines
        // would fill y 65 to 264.
        int y = 65;
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], MainCanvas.screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += fontHeight + 2;
        }
        MainCanvas.drawSoftKeys(g, "", "Back");
    }

    // process key events
    public static void handleKey(int keyCode) {
        // -7 goes with the "Back" label drawn on the right
        if (keyCode == -7) {
            // State 0 is the main menu, as the menu tests expect.
            MainCanvas.state = 0;
        }
    }
}
