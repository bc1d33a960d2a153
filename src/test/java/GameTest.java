/*
 * Drives the game through key presses and paint calls on the emulator's event thread, covering the
 * menu, serving, scoring, lives, levels, window grabs, pausing, high scores, sound, help pages and
 * Rect overlap. Every test starts in the main menu (state 2), which class setup reaches once from
 * the title and the after-each hook restores. Helpers start games, place the ball and clear rounds
 * by writing the canvas's fields directly. The world and most game flags are static on the canvas,
 * so tests set and read them between presses and paints, and the game advances inside paint.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest extends Emulator {

    /**
     * Read from the static field on every call rather than kept in a local field of the test.
     */
    static CardGame world() {
        return CircuitGameCanvas.world;
    }

    /**
     * Runs once for the class: waits for the title (state 1), then the left soft key opens the
     * main menu that every test expects.
     */
    @BeforeClass
    public static void toMainMenu() throws Throwable {
        waitForTitle();
        onGameThread(() -> press(LEFT_SOFT));
    }

    @After
    public void backToMainMenu() throws Throwable {
        // Forces the main menu after each test, so a test that ends mid-game or on a sub-screen
        // does not carry its state into the next; it runs on the event thread so it cannot race a
        // timer repaint.
        onGameThread(() -> GAME.state = 2);
    }

    /**
     * Setting the state and the cursor first makes this work from any screen; the tests show it
     * ends in state 4, level 1, with the intro shown.
     */
    static void newGame() {
        GAME.state = 2;
        GAME.renderer.selectedIndex = 0;
        press(LEFT_SOFT);
    }

    static void newGameServed() {
        newGame();
        // The second left soft key leaves the intro and serves, setting roundActive.
        press(LEFT_SOFT);
    }

    static void moveBall(int x, int y) {
        FrameSprite ball = world().player;
        ball.x = x;
        ball.y = y;
        // The hit box is moved together with the sprite so the two stay in step.
        ball.hitBox.x = x;
        ball.hitBox.y = y;
    }

    static void loseBall() {
        // From (60, 100), seven paints still leave the life count unchanged and the eighth takes a
        // life, as the lost-ball test shows.
        moveBall(60, 100);
        paint(8);
    }

    /** Serves past the level's intro, collects every certificate and takes the OK to the next level. */
    static void clearRound() {
        press(LEFT_SOFT);
        // Copying revealedCount into collected counts every certificate as taken, so the round
        // ends without steering the ball.
        CircuitGameCanvas.collected = world().revealedCount;
        paint(2);
        assertTrue(CircuitGameCanvas.roundCleared);
        press(LEFT_SOFT);
    }

    static Sprite window(int id) {
        // Windows are keyed by the id's decimal string, so id 3 is looked up as "3".
        return (Sprite) world().windows.get(String.valueOf(id));
    }

    @Test
    public void mainMenuWrapsAndOpensEachScreen() throws Throwable {
        onGameThread(() -> {
            GAME.renderer.selectedIndex = 0;
            // Up from entry 0 wraps to 5 and Down from 5 wraps to 0, so the menu has six entries.
            press(UP);
            assertEquals(5, GAME.renderer.selectedIndex);
            press(DOWN);
            assertEquals(0, GAME.renderer.selectedIndex);
            int[] screens = {5, 6, 7};
            // Entries 1, 2 and 3 open states 5, 6 and 7; returning keeps the cursor, which is why
            // it ends on 3.
            for (int screen : screens) {
                press(DOWN);
                press(LEFT_SOFT);
                assertEquals(screen, GAME.state);
                paint(1);
                // Screen 6 is closed with the left soft key; screens 5 and 7 are closed with the
                // right soft key.
                press(screen == 6 ? LEFT_SOFT : RIGHT_SOFT);
                assertEquals(2, GAME.state);
            }
            assertEquals(3, GAME.renderer.selectedIndex);
        });
    }

    @Test
    public void newGameServesTheBallAndMovesTheTrampoline() throws Throwable {
        onGameThread(() -> {
            newGame();
            assertEquals(4, GAME.state);
            assertEquals(1, world().level);
            assertTrue(GAME.showIntro);
            paint(1);
            press(LEFT_SOFT);
            assertTrue(CircuitGameCanvas.roundActive);
            int revealed = 0;
            // Counts the windows showing frame 1 across all ids; a level-1 serve reveals 4.
            for (int id = 0; id < world().windowTotal; id++) if (window(id).frame == 1) revealed++;
            assertEquals(4, revealed);
        });
        // Sampled outside the event thread, so the game's own timer repaints during the sleep and
        // the ball must move.
        int ballY = world().player.y;
        Thread.sleep(1000);
        assertNotEquals("the game's timer plays on", ballY, world().player.y);
        onGameThread(() -> {
            GAME.keyPressed(LEFT);
            paint(1);
            // The holders sit 29 apart, with the trampoline between them (62 - 33 = 29).
            assertEquals(33, world().leftHolder.x);
            assertEquals(62, world().rightHolder.x);
            assertEquals(42, world().trampoline.x);
            paint(5);
            GAME.keyReleased(LEFT);
            // Five more paints bring the left holder from 33 down to 3.
            assertEquals(3, world().leftHolder.x);
            GAME.keyPressed(RIGHT);
            paint(10);
            GAME.keyReleased(RIGHT);
            // After ten paints moving right, the gap is still 29 (112 - 83).
            assertEquals(112, world().rightHolder.x);
            assertEquals(83, world().leftHolder.x);
        });
    }

    @Test
    public void aCertificateScoresOncePerBounce() throws Throwable {
        onGameThread(() -> {
            newGameServed();
            Sprite first = window(world().revealed[0]);
            // One pixel up and left of the first revealed window counts as a hit: one certificate
            // collected for 20 points, and collisionLock is set.
            moveBall(first.x - 1, first.y - 1);
            paint(1);
            assertEquals(1, CircuitGameCanvas.collected);
            assertEquals(20, GAME.points);
            assertTrue(CircuitGameCanvas.collisionLock);
            // While the lock holds, touching any still-revealed window leaves its frame and the
            // collected count unchanged.
            for (int id : world().revealed) {
                if (window(id).frame == 1) {
                    moveBall(window(id).x - 1, window(id).y - 1);
                    paint(1);
                    assertEquals(1, window(id).frame);
                }
            }
            assertEquals(1, CircuitGameCanvas.collected);
        });
    }

    @Test
    public void aLostBallCostsALifeAndTheLastEndsTheGame() throws Throwable {
        onGameThread(() -> {
            newGameServed();
            moveBall(60, 100);
            // The seventh paint from (60, 100) keeps 3 lives; the eighth takes one, ends the round
            // and parks the ball 14 right of and 15 above the left holder.
            paint(7);
            assertEquals(3, GAME.lives);
            paint(1);
            assertEquals(2, GAME.lives);
            assertFalse(CircuitGameCanvas.roundActive);
            assertEquals(world().leftHolder.x + 14, world().player.x);
            assertEquals(world().leftHolder.y - 15, world().player.y);
            // With one life left, the next lost ball drops the count to 0 and sets gameOver.
            GAME.lives = 1;
            press(LEFT_SOFT);
            assertTrue(CircuitGameCanvas.roundActive);
            loseBall();
            assertEquals(0, GAME.lives);
            assertTrue(CircuitGameCanvas.gameOver);
        });
    }

    @Test
    public void clearingARoundAdvancesTheLevelAndWrapsFaster() throws Throwable {
        onGameThread(() -> {
            newGame();
            clearRound();
            assertEquals(2, world().level);
            assertTrue(GAME.showIntro);
            // Level 2 reveals 6 windows and uses spawn intervals {128, 80} and durations {16, 12}.
            assertEquals(6, world().revealedCount);
            assertArrayEquals(new int[] {128, 80}, CircuitGameCanvas.spawnInterval);
            assertArrayEquals(new int[] {16, 12}, CircuitGameCanvas.spawnDuration);
            int[] steps = {6, 8, 4};
            for (int wrap = 0; wrap < 3; wrap++) {
                // Clearing every level up to 7 wraps back to level 1; after the first, second and
                // third wraps, step reads 6, 8 and 4.
                for (int level = world().level; level <= 7; level++) clearRound();
                assertEquals(1, world().level);
                assertEquals(steps[wrap], CircuitGameCanvas.step);
            }
        });
    }

    @Test
    public void aWindowGrabsTheBallAndDropsItFromAbove() throws Throwable {
        onGameThread(() -> {
            newGame();
            clearRound();
            press(LEFT_SOFT);
            // With the first timer primed to its full interval and the second at 0, two paints
            // bring an occupied window into activeSprites[0].
            GAME.spawnTimer[0] = CircuitGameCanvas.spawnInterval[0];
            GAME.spawnTimer[1] = 0;
            paint(2);
            Sprite window = GAME.activeSprites[0];
            assertEquals(1, window.occupied);
            moveBall(window.x - 1, window.y - 1);
            paint(1);
            // Touching the occupied window grabs the ball, sets targetFlag to 1 and snaps the ball
            // to the window's x.
            assertTrue(CircuitGameCanvas.grabbed);
            assertEquals(1, CircuitGameCanvas.targetFlag);
            assertEquals(window.x, world().player.x);
            // Up to eight paints for the throw to start and eight more for it to end, after which
            // the ball drops in from above the screen (y < 0).
            for (int i = 0; i < 8 && !CircuitGameCanvas.thrown; i++) paint(1);
            assertTrue(CircuitGameCanvas.thrown);
            for (int i = 0; i < 8 && CircuitGameCanvas.thrown; i++) paint(1);
            assertFalse(CircuitGameCanvas.grabbed);
            assertTrue(CircuitGameCanvas.droppingIn);
            assertTrue(world().player.y < 0);
        });
    }

    @Test
    public void pauseOnlyInLivePlayThenResumeOrMain() throws Throwable {
        onGameThread(() -> {
            newGame();
            // The right soft key does nothing during the intro; it pauses (state 12) only once the
            // ball is served.
            press(RIGHT_SOFT);
            assertEquals(4, GAME.state);
            press(LEFT_SOFT);
            press(RIGHT_SOFT);
            assertEquals(12, GAME.state);
            paint(1);
            press(LEFT_SOFT);
            assertEquals(4, GAME.state);
            press(RIGHT_SOFT);
            // The pause menu's second entry leads to the main menu.
            press(DOWN);
            press(LEFT_SOFT);
            assertEquals(2, GAME.state);
        });
    }

    @Test
    public void aHighScoreIsInsertedNamedAndSaved() throws Throwable {
        onGameThread(() -> {
            newGameServed();
            // With 35 points against {50, 40, 30, 20, 10}, losing the last life leads through
            // state 10 to 9 and then to the name form.
            GAME.scores = new int[] {50, 40, 30, 20, 10};
            GAME.names = new String[] {"A", "B", "C", "D", "E"};
            GAME.points = 35;
            GAME.lives = 1;
            loseBall();
            press(LEFT_SOFT);
            assertEquals(10, GAME.state);
            paint(1);
            assertEquals(9, GAME.state);
            paint(1);
        });
        // Polled outside the event thread for up to 5 s (100 × 50 ms) so the emulator can switch
        // the display to the form.
        for (int i = 0; i < 100 && !(MIDLET.display.getCurrent() instanceof Form); i++) Thread.sleep(50);
        assertTrue(MIDLET.display.getCurrent() instanceof Form);
        onGameThread(() -> {
            MIDLET.nameField.setString("AMIT");
            // Calling commandAction with a Save command stores the typed name and moves to state
            // 13.
            MIDLET.commandAction(new Command("Save", Command.BACK, 1), MIDLET.display.getCurrent());
            assertEquals(13, GAME.state);
            GAME.scores = new int[5];
            GAME.names = new String[5];
            // Clearing the tables before reloading proves the values come from the record store:
            // 35 goes in third, and 10 drops off the end.
            new SettingsStore(GAME).loadHighScores();
            assertArrayEquals(new int[] {50, 40, 35, 30, 20}, GAME.scores);
            assertArrayEquals(new String[] {"A", "B", "AMIT", "C", "D"}, GAME.names);

            GAME.state = 10;
            // 20 only ties the lowest score, so state 10 goes straight to 13 and the table is
            // unchanged.
            GAME.points = 20;
            paint(1);
            assertEquals(13, GAME.state);
            assertArrayEquals(new int[] {50, 40, 35, 30, 20}, GAME.scores);
            press(LEFT_SOFT);
            assertEquals(2, GAME.state);
        });
    }

    @Test
    public void soundSettingIsSavedAndReadBack() throws Throwable {
        onGameThread(() -> {
            // Entry 4 toggles sound; here sound goes from on to off.
            GAME.renderer.selectedIndex = 4;
            press(LEFT_SOFT);
            assertFalse(GAME.soundOn);
            GAME.soundOn = true;
            // Reloading overwrites the in-memory flag, so reading false shows that the off setting
            // was saved.
            GAME.settings.loadSettings();
            assertFalse(GAME.soundOn);
            press(LEFT_SOFT);
            GAME.settings.loadSettings();
            assertTrue(GAME.soundOn);
            // With the store deleted, loading falls back to sound on.
            RecordStore.deleteRecordStore("LionSndSettingsX");
            GAME.soundOn = false;
            GAME.settings.loadSettings();
            assertTrue(GAME.soundOn);
        });
    }

    @Test
    public void helpAndAboutPageWithNextAndGoBack() throws Throwable {
        onGameThread(() -> {
            GAME.renderer.selectedIndex = 1;
            press(LEFT_SOFT);
            // Each left soft key turns one help page, through page 5; the next press returns to
            // the menu.
            for (int page = 1; page <= 5; page++) {
                press(LEFT_SOFT);
                assertEquals(page, GAME.renderer.helpPage);
                paint(1);
            }
            press(LEFT_SOFT);
            assertEquals(2, GAME.state);
            press(LEFT_SOFT);
            press(LEFT_SOFT);
            // The right soft key leaves help early and resets helpPage to 0.
            press(RIGHT_SOFT);
            assertEquals(2, GAME.state);
            assertEquals(0, GAME.renderer.helpPage);
            // Entry 3 opens About; its Next shows page 1, and the next press returns to the menu
            // with aboutPage reset to 0.
            GAME.renderer.selectedIndex = 3;
            press(LEFT_SOFT);
            press(LEFT_SOFT);
            assertEquals(1, GAME.renderer.aboutPage);
            paint(1);
            press(LEFT_SOFT);
            assertEquals(2, GAME.state);
            assertEquals(0, GAME.renderer.aboutPage);
        });
    }

    @Test
    public void rectOverlapsWhenACornerOfTheOtherIsInsideOrOnTheEdge() {
        Rect box = new Rect(0, 0, 10, 10);
        // Edges count: a box starting at the far corner (10, 10) overlaps.
        assertTrue(box.overlaps(new Rect(10, 10, 5, 5)));
        // The corner (2, 4) of this box lies inside (0, 0, 10, 10).
        assertTrue(box.overlaps(new Rect(-3, 4, 5, 2)));
        // Starting at x 11 misses by one pixel.
        assertFalse(box.overlaps(new Rect(11, 0, 5, 5)));
    }

    @Test
    public void drawnWindowsLeaveThePoolAndSpawnsAvoidRevealedPairs() throws Throwable {
        onGameThread(() -> {
            newGameServed();
            // After serving, 12 ids remain in the pool, and none of them is revealed.
            assertEquals(12, world().pool.length);
            for (int id : world().revealed) {
                for (int left : world().pool) assertNotEquals(id, left);
            }
            for (int i = 0; i < 100; i++) {
                int spawn = world().pickRandomIndex(SCREEN, 2, 0);
                for (int id : world().revealed) {
                    assertNotEquals(id, spawn);
                    // Windows pair as id and id ^ 1 (4 with 5), and no spawn lands on a revealed
                    // window or its partner.
                    assertNotEquals(id, spawn ^ 1);
                }
            }
        });
    }

    @Test
    public void trampolineZonesSendTheBallLeftRandomOrRight() throws Throwable {
        onGameThread(() -> {
            newGame();
            Rect wood = world().trampoline;
            // Places the ball resting on the trampoline's top edge.
            int y = wood.y - world().player.height;
            moveBall(wood.x - 8, y);
            GAME.checkHit();
            // Eight pixels left of the trampoline's x gives direction 0 with length 15; ten pixels
            // right gives direction 1 with length 35.
            assertEquals(0, CircuitGameCanvas.direction);
            assertEquals(15, CircuitGameCanvas.moveLength);
            moveBall(wood.x + 10, y);
            GAME.checkHit();
            assertEquals(1, CircuitGameCanvas.direction);
            assertEquals(35, CircuitGameCanvas.moveLength);
            moveBall(wood.x - 2, y);
            GAME.checkHit();
            // Two pixels left falls in the middle zone, where the length is one of 30, 35, 36 or
            // 40.
            assertTrue(Arrays.asList(30, 35, 36, 40).contains(CircuitGameCanvas.moveLength));
            // At y 20, away from the trampoline, checkHit leaves the ball where it is.
            moveBall(wood.x, 20);
            GAME.checkHit();
            assertEquals(20, world().player.y);
        });
    }
}
