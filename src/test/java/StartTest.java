/*
 * Checks that the splash reaches the title (state 1) with both logos released and a blank fifth
 * high-score name, then that the left soft key opens the main menu (state 2) with its cursor
 * loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartTest extends Emulator {

    @Test
    public void splashLoadsToTheTitleAndTheLeftSoftKeyOpensTheMenu() throws Throwable {
        waitForTitle();
        onGameThread(() -> {
            assertEquals(1, GAME.state);
            assertNull(GAME.renderer.introLogo);
            assertNull(GAME.renderer.loadingLogo);
            assertEquals(" ", GAME.names[4]);
            press(LEFT_SOFT);
            assertEquals(2, GAME.state);
            assertNotNull(GAME.renderer.cursor);
            paint(1);
        });
    }
}
