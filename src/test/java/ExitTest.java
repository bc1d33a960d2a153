import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Emulator {

    @Test
    public void exitEntryDestroysTheMidlet() throws Throwable {
        waitForTitle();
        assertSame(MIDLET, MIDletBridge.getCurrentMIDlet());
        onGameThread(() -> {
            press(LEFT_SOFT);
            press(UP);
            press(LEFT_SOFT);
        });
        assertNotSame(MIDLET, MIDletBridge.getCurrentMIDlet());
    }
}
