package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The off-screen buffer is fixed at 240 by 320. Anything drawn beyond that size is clipped.
 */
public final class Backbuffer {
    // backbuffer image
    public static Image image = Image.createImage(240, 320);

    // screen graphics the backbuffer is copied to
    public static Graphics graphics = null;
}
