import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class ExitTest extends Emulator {

    @Test
    public void exitEntryDestroysTheMidlet() throws Throwable {
        waitForTitle();
        assertSame(MIDLET, MIDletBridge.getCurrentMIDlet());
        onGameThread(() -> {
            press(LEFT_SOFT);
            press(LEFT_SOFT);
            press(LEFT_SOFT);
            press(RIGHT_SOFT);
            press(DOWN);
            press(LEFT_SOFT);
            press(UP);
            press(LEFT_SOFT);
        });
        assertNotSame(MIDLET, MIDletBridge.getCurrentMIDlet());

        // Started again in the same VM after Main from the pause menu, the splash goes straight
        // to the main menu, which draws the cursor.
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        Munnabhai again = (Munnabhai) MIDletBridge.getCurrentMIDlet();
        for (int i = 0; i < 200 && again.gameView.state != 2; i++) Thread.sleep(50);
        assertEquals(2, again.gameView.state);
        again.gameView.paint(SCREEN);
    }
}
