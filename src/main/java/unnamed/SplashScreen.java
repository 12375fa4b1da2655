package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the logo for showFrames frames, then the splash image until showFrames + holdFrames. At
 * MainCanvas's 100 ms per frame, 25 + 20 frames take about 4.5 s.
 */
public final class SplashScreen {

    public Image logo;

    public Image splash;
 
    public int showFrames;

    public int frame = 0;

    public int minFrames = 7;

    public int holdFrames;

    public SplashScreen() {
        this(25, 20);
    }

    private SplashScreen(int showFrames, int holdFrames) {
        // load the images as resources
        try {
            logo = Image.createImage("/tiraLogo.png");
            splash = Image.createImage("/splash.png");
        } catch (Exception e) {
            System.out.println(e);
        }
        this.showFrames = showFrames;
        this.holdFrames = holdFrames;
        if (showFrames < minFrames) {
            minFrames = 0;
        }
        // Track 0 starts as soon as this object is built, so MainCanvas.sound must already exist.
        MainCanvas.sound.play(0);
    }

    // draw an animation frame
    public final void draw(Graphics g) {
        // draw a suitable frame of animation
        frame++;
        int lx = MainCanvas.screenWidth / 2;
        int ty = MainCanvas.screenHeight / 2;

        // frame is counted before this test, so the first draw is frame 1.
        if (frame <= showFrames) {

            // draw the logo horizontally centred, from the middle of the screen down
            g.drawImage(logo, MainCanvas.screenWidth / 2, MainCanvas.screenHeight / 2, Graphics.TOP
                    | Graphics.HCENTER);
        }

        else if (frame > showFrames) {
        	g.drawImage(splash, lx, ty, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    // check if the animation has finished
    public final boolean isFinished() {
        // frame only advances in draw, so with the defaults this reports finished after 45 draws.
        if (frame < (showFrames + holdFrames)) {
            return false;
        }
        return true;
    }
}
