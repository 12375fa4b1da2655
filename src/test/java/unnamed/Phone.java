/*
 * Test harness that launches the MIDlet headless in MicroEmulator, feeds key codes to the canvas,
 * polls conditions with a 15-second limit, serves folders over loopback HTTP and reads pixels.
 * start must run first, because press and the MainCanvas statics rely on TrainingMIDlet.instance.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import com.solviza.training.trainingapp.TrainingMIDlet;

/**
 * Starts the real TrainingMIDlet in MicroEmulator without a display, and presses its keys.
 */
final class Phone {

    // start the MIDlet with the build's JAD and wait for the main menu after the splash
    static TrainingMIDlet start() {
        // Record stores are kept in memory. The system class loader lets the test read the same
        // MainCanvas statics the MIDlet writes.
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                TrainingMIDlet.class.getName(), "--propertiesjad", "target/training.jad" });
        // Waiting for the splash state first keeps the next wait from passing early on the field's
        // default 0.
        waitFor("the splash", () -> MainCanvas.state == 4);
        waitFor("the main menu", () -> MainCanvas.state == 0);
        return TrainingMIDlet.instance;
    }

    // press the keys one after another, as the phone hands them to the canvas
    static void press(int... keys) {
        for (int key : keys) {
            // keyPressed runs on the calling thread, so its direct effects are done when press
            // returns.
            TrainingMIDlet.instance.canvas.keyPressed(key);
        }
    }

    // wait, with a bound, until the condition holds
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Polls every 20 ms and fails once 15 seconds have passed without the condition
            // holding.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // serve the files of a folder over HTTP on this machine, as the image server's stand-in does
    static HttpServer serve(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // The request path is joined to the folder, so /more/images.xml maps to
            // folder/more/images.xml.
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells HttpServer there is no body. This applies to a missing file
            // (404) and to an empty one.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    // the colour of one pixel of an image, without alpha
    static int colour(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masking off alpha lets results compare with 0xRRGGBB constants.
        return rgb[0] & 0xFFFFFF;
    }
}
