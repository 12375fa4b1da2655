package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

import com.solviza.training.trainingapp.TrainingMIDlet;

/**
 * Starts the real TrainingMIDlet in MicroEmulator without a display, and presses its keys.
 */
final class Phone {

    // start the MIDlet with the build's JAD and wait for the main menu after the splash
    static TrainingMIDlet start() {
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                TrainingMIDlet.class.getName(), "--propertiesjad", "target/training.jad" });
        waitFor("the splash", () -> MainCanvas.state == 4);
        waitFor("the main menu", () -> MainCanvas.state == 0);
        return TrainingMIDlet.instance;
    }

    // press the keys one after another, as the phone hands them to the canvas
    static void press(int... keys) {
        for (int key : keys) {
            TrainingMIDlet.instance.canvas.keyPressed(key);
        }
    }

    // wait, with a bound, until the condition holds
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
