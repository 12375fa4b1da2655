package unnamed;

import com.solviza.training.trainingapp.TrainingMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu. selected is an index into items and wraps at both ends in handleKey.
 */
public final class MenuScreen {
    // the main menu items and their display text
    public String[] items =  new String[] { 
        "Play Game", 
        "Change Image", 
        "Help"        
    };

    // the currently selected item
    public int selected = 0;

    // the constructor
    public MenuScreen() {
    }

    // draw the menu
    public final void draw(Graphics g) {
    	// set the display font
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        int fontHeight = f.getHeight();
        // clear the screen
        g.setColor(0);

        g.drawImage(MainCanvas.background, 0, 0, Graphics.TOP | Graphics.LEFT);
        
        // add the text for the soft keys on the screen
        MainCanvas.drawSoftKeys(g, "Select", "Exit");

        // draw the menu items
        if (items != null) {
            // text colour
            g.setColor(0xCCCCCC);
            g.setFont(f); // set the text font
            
            // draw individual menu items
            int y = 65;
            for (int i = 0; i < items.length; i++) {
                if (i != selected) {
                	// colour of menu text item
                    g.setColor(0x000000);
                } else {
                	// colour of selected menu text item
                    g.setColor(0x00FF);
                }
                // Items are centred horizontally. The first sits 20 px below y = 65, at 85, and
                // each next one is fontHeight + 5 lower.
                g.drawString(items[i], MainCanvas.screenWidth / 2, y+20, Graphics.TOP
                        | Graphics.HCENTER);
                y += fontHeight + 5;
            }
        }
    }

    // process key events
    public final void handleKey(int keyCode) {
        // -7 goes with the "Exit" label drawn on the right. The return stops any further handling
        // of that key.
        if (keyCode == -7) { 
        	// exit the game
            TrainingMIDlet.instance.notifyDestroyed();
            return;
        }
        // -1 moves up and -2 moves down, and both wrap. With three items, moving up from 0 selects
        // 2.
        if (keyCode == -1) {
            selected--;
            if (selected < 0) { 
            	selected = items.length - 1;
            }
        } else if (keyCode == -2) {
            selected++;
            if (selected >= items.length) { 
            	selected = 0;
            }
        } 
        else if (keyCode == -5 || keyCode == -6) {
        	// determine the correct action given the selected menu item
            switch (selected) {
            // A new PuzzleBoard is built on every Play, so each game starts freshly shuffled.
            case 0:
            	// play game
                MainCanvas.instance.board = new PuzzleBoard();
                // State numbers match MainCanvas.paint: 0 menu, 1 download, 2 help, 3 puzzle, 4
                // splash.
                MainCanvas.state = 3;
                break;
            case 1:
            	// change image
            	MainCanvas.state = 1;
            	break;
            case 2:
            	// go to help
            	MainCanvas.state = 2;
            	break;
            default:
                // do nothing
            }
        }
    }
}
