/*
 * Starts the MIDlet and checks that the splash finished and the intro track played. It checks that
 * menu selection wraps both ways over the three items, and that each item opens its screen: 3 for
 * the puzzle, 1 for change image, 2 for help. Back returns each screen to state 0, and -7 on the
 * menu ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.solviza.training.trainingapp.TrainingMIDlet;

public class MainMenuTest {

    @Test
    public void splashThenMenuWhoseItemsWrapOpenTheirScreensAndExit() {
        TrainingMIDlet midlet = Phone.start();
        MainCanvas canvas = midlet.canvas;
        assertSame(canvas, midlet.display.getCurrent());
        assertTrue("the splash ran its 45 frames", canvas.splash.isFinished());
        // MicroEmulator closes a MIDI player once its track has played to the end
        assertEquals("the intro track played", Player.CLOSED, MainCanvas.sound.players[0].getState());
        MenuScreen menu = canvas.menu;

        // Up from item 0 wraps to item 2; down from 2 wraps back to 0.
        Phone.press(-1);
        assertEquals(2, menu.selected);
        Phone.press(-2);
        assertEquals(0, menu.selected);

        PuzzleBoard first = canvas.board;
        Phone.press(-5);
        assertEquals(3, MainCanvas.state);
        assertNotSame("Play Game builds a new board", first, canvas.board);
        // The state is reset directly, so the test leaves the puzzle without going through pause.
        MainCanvas.state = 0;

        Phone.press(-2, -6);
        assertEquals(1, MainCanvas.state);
        Phone.press(-7);
        assertEquals(0, MainCanvas.state);

        Phone.press(-2, -5);
        assertEquals(2, MainCanvas.state);
        Phone.press(-7);
        assertEquals(0, MainCanvas.state);

        // MIDletBridge tracks the running MIDlet, so a different value after -7 shows this one was
        // destroyed.
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        Phone.press(-7);
        assertNotSame("Exit destroys the MIDlet", midlet, MIDletBridge.getCurrentMIDlet());
    }
}
