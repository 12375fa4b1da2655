package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * this is the main game canvas where all of the action later takes place
 */
public final class MainCanvas extends Canvas implements Runnable {

    // useful player state and screen dimension variables
    public static int screenHeight = 220;

    /**
     * These defaults are replaced by the real canvas size in the constructor.
     */
    public static int screenWidth = 176;

    public static int fontHeight = 0;

    public static Font font;

    // the render loop runs while this is false
    public boolean stopped = false;

    // sound player component
    public static SoundPlayer sound;

    // menu lists
    public MenuScreen menu;

    // the main puzzleboard page
    public PuzzleBoard board;

    // help screen
    public HelpScreen help;

    // game splash screen
    public SplashScreen splash;

    //Download Image / online services screen
    public DownloadScreen download;

    // back ground image
    public static Image background;

    // indicates the current screen
    public static int state;

    // the time to be allowed between each render loop
    public long frameDelay = 100;

    public static MainCanvas instance;

    // constructor
    public MainCanvas() {
        // use the full screen
        setFullScreenMode(true);

        // save canvas instance for later reference
        instance = this;

        // get the screen height
        screenHeight = getHeight();
        // The size is read after setFullScreenMode so it covers the full screen area.
        screenWidth = getWidth();

        // load the default font
        font = Font.getDefaultFont();
        fontHeight = font.getHeight();

        // determine the initial state
        state = 4; // Splash Screen

        // load some images and components
        try {
            Image logo = Image.createImage("/tira.png");
            background = Image.createImage("/bg_menu.png");
        } catch (Exception e) {
        }

        // Must come before the screens, because SplashScreen's constructor plays track 0 through
        // this field.
        sound = new SoundPlayer();

        // create each game state
        menu = new MenuScreen();
        // A board exists from the start. MenuScreen replaces it with a fresh one on Play.
        board = new PuzzleBoard();
        help = new HelpScreen();
        splash = new SplashScreen();
        download = new DownloadScreen();
    }

    // paints the screen
    public final void paint(Graphics g) {
        // keep the screen graphics
        Backbuffer.graphics = g;

        // double buffering system
        g = Backbuffer.image.getGraphics();
        // The buffer is cleared to white over the screen area on every frame.
        clearScreen(g);
        switch (state) {
        	// show a menu
            case 0:
                menu.draw(g);
                break;
            case 1:
            	// download image (menu)
            	download.draw(g);
            	break;
            case 2:
            	// show help screen
                help.draw(g);
                break;
            case 3:
            	// show puzzle
                board.draw(g);
                break;
            case 4:
                // On the frame the splash ends, only the white clear is drawn, and the menu
                // appears on the next frame.
                if (!splash.isFinished()) {
                    splash.draw(g);
                } else {
                    // exit the splash screen
                    state = 0;
                }
        }

        // double buffering system
        g = Backbuffer.graphics;
        // The finished frame is copied to the screen in a single draw.
        g.drawImage(Backbuffer.image, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    // handle dispatching of key events
    private void handleKey(int keyCode) {
        // dispatch the key event as appropriate
        switch (state) {
            case 0:
                // main menu
                menu.handleKey(keyCode);
                break;
            case 2:
            	 // help screen
            	HelpScreen.handleKey(keyCode);
            	break;
            case 1:
            	// download image
            	download.handleKey(keyCode);
            	break;
            case 3:
            	// puzzle game
                board.handleKey(keyCode);
                break;
            // Keys pressed during the splash are dropped.
            case 4: // default state, at start up display screen
                break;
        }
    }

    // the main thread loop controlling rendering of the game
    public final void run() {
        // serviceRepaints waits for paint to finish, so frames are frameDelay apart plus the
        // drawing time.
        while (!stopped) {
            // draw an animation frame
            repaint();
            serviceRepaints();

            // sleep for some time
            try { 
            	Thread.sleep(frameDelay);
            } catch (Exception e) {
            	// ignore
            }
        }
    }

    // canvas hidden
    public final void hideNotify() {}

    // canvas shown
    public final void showNotify() {}

    // draw the soft key labels
    public static void drawSoftKeys(Graphics g, String left, String right) {
        // Labels are anchored 3 px in from the bottom left and bottom right corners.
        g.drawString(left, 3, screenHeight - 3, Graphics.BOTTOM
                | Graphics.LEFT);
        g.drawString(right, screenWidth - 3, screenHeight - 3,
                Graphics.BOTTOM | Graphics.RIGHT);
    }

    // private help to clear the screen
    private static void clearScreen(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    // process key events
    public final void keyPressed(int keyCode) {
        // perform a translation onto the default key enums for this library
        keyCode = KeyMapper.mapKey(keyCode);
        // dispatch the key event
        handleKey(keyCode);
    }

    /**
     * Actions happen on press only.
     */
    public final void keyReleased(int keyCode) {
        // ignore
    }
}
