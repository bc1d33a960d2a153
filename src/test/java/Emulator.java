import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM the way MicroEmulator's host does, headless with an
 * in-memory record store, and runs test steps on the emulator's event thread, where the game's
 * own repaints wait until the steps are done.
 */
abstract class Emulator {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    static final Munnabhai MIDLET = start();
    static final CircuitGameCanvas GAME = MIDLET.gameView;
    static final Graphics SCREEN = Image.createImage(128, 128).getGraphics();

    interface Steps {
        void run() throws Exception;
    }

    private static Munnabhai start() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
            "--resizableDevice", "128", "128", "Munnabhai"});
        return (Munnabhai) MIDletBridge.getCurrentMIDlet();
    }

    static void onGameThread(final Steps steps) throws Throwable {
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        MIDLET.display.callSerially(() -> {
            try {
                steps.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        assertTrue("steps timed out", done.await(60, TimeUnit.SECONDS));
        if (failure[0] != null) throw failure[0];
    }

    /** Waits for the splash, which the emulator paints on its own, to reach the title screen. */
    static void waitForTitle() throws InterruptedException {
        for (int i = 0; i < 200 && GAME.state != 1; i++) Thread.sleep(50);
    }

    static void press(int key) {
        GAME.keyPressed(key);
        GAME.keyReleased(key);
    }

    static void paint(int frames) {
        for (int i = 0; i < frames; i++) GAME.paint(SCREEN);
    }
}
