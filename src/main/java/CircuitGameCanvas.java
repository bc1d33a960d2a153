/*
 * Runs a full-screen canvas game whose screen and behaviour are picked by the integer state, with
 * paint acting as the frame loop. Each paint draws the current state's screen, and in state 4
 * renderGame also moves the ball, paddle and timed spawns and scores hits. keyPressed and
 * keyReleased change state, the menu indexes on renderer and the held-key flags, and the next
 * paint reads them. Much of the play state is static and shared with CardGame, GameInterface and
 * Sprite through world, which the constructor builds before any paint. checkHit bounces the ball
 * off the wood, pickMoveLength picks how long it rises, and advanceLevel moves on once a round is
 * cleared.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CircuitGameCanvas extends FullCanvas {

    /**
     * Used only for showScoreForm in state 9 and exitApp from the main menu.
     */
    Munnabhai midlet;

    /**
     * Shared static model holding the board, windows, paddle parts, ball and level; each new
     * canvas replaces it in its constructor.
     */
    public static CardGame world;
    /**
     * Holds the menu cursors selectedIndex, optionIndex, helpPage and aboutPage, which keyPressed
     * reads and writes directly.
     */
    GameInterface renderer;

    SoundManager sound;

    int screenWidth;
    int screenHeight;

    /**
     * nameSlots is static, so it is already 5 when these instance arrays are built, giving five
     * name and five score entries.
     */
    String[] names = new String[nameSlots];
    int[] scores = new int[nameSlots];
    /**
     * Set by state 10 to the table slot where a new score was inserted.
     */
    int newScoreIndex = 0;

    /**
     * Set on a left or right press and cleared by any key release; while set, renderGame moves the
     * paddle 10 px per frame, and left wins if both are set.
     */
    boolean leftHeld = false;
    boolean rightHeld = false;

    /**
     * Both are set in the help and about pages and cleared again on key release only in those two
     * states.
     */
    public static boolean slideHeld = false;
    public static boolean startPressed = false;

    /**
     * soundCount keeps the window-close sound to one play until a spawn slot clears. sfxStep does
     * the same for window-open, end-round and end-game sounds and goes back to 0 while a spawn is
     * being drawn or a new round starts.
     */
    int soundCount = 0;
    int sfxStep = 0;
    /**
     * Alternates the paddle animation while moving: 0 means the next frame advances both
     * frameIndex values, 1 means it resets them.
     */
    int pressCount = 0;
    int reverseForward = 0;

    /**
     * Set together with leftHeld or rightHeld, so paddle animation runs only while a move key is
     * down.
     */
    boolean fireHeld = false;
    /**
     * True while the ball is rising and using up moveLength; false while it falls and calls
     * checkHit each frame.
     */
    boolean canMove = true;
    boolean paused = false;

    /**
     * While false, renderGame draws the dialog instead of moving anything; set by the left soft
     * key in play, cleared by a crash or the end of a round.
     */
    public static boolean roundActive = false;

    /**
     * Counts windows hit this round; a round is clear when it equals world.revealedCount.
     */
    public static int collected = 0;
    public static boolean roundCleared = false;
    public static boolean gameOver = false;
    public static boolean crashed = false;

    /**
     * Three play images loaded when a main-menu item is chosen and set to null again when a game
     * or the app is left.
     */
    public static Image[] images;

    /**
     * 0 makes the ball travel toward smaller x, 1 toward larger x.
     */
    public static int direction;
    /**
     * Set to 1 when a spawned window grabs the ball and to 0 when a window is hit.
     */
    public static int targetFlag;

    /**
     * Starts at 3, loses one after each crash; at 0 renderGame sets gameOver.
     */
    int lives = 3;
    /**
     * Counts frames spent in the crash state; 8 ends it.
     */
    int waitTicks = 0;
    int tick;

    public static boolean needsRedraw = false;

    /**
     * Allows one window hit per bounce; every bounce in checkHit and every new serve clear it.
     */
    public static boolean collisionLock = false;

    /**
     * Once set by a spawned window, both collision loops and all ball movement are skipped.
     */
    public static boolean grabbed = false;

    /**
     * True before a round starts; the first left soft press in play reveals the windows, and while
     * true the pause key does nothing.
     */
    boolean showIntro = true;
    /**
     * Picks wood1.png instead of wood.png; set by each bounce and cleared by the next rising
     * frame, so the alternate wood shows briefly.
     */
    boolean useAltWood = false;

    /**
     * Screen state: 0 splash, 1 start screen, 2 main menu, 3 delay before level 1, 4 play, 5 help,
     * 6 high scores, 7 about, 8 blank, 9 score form, 10 score insert, 11 options, 12 pause menu,
     * 13 game over.
     */
    int state = 0;
    /**
     * Gains 20 for each window hit and is compared with the table in state 10.
     */
    int points = 0;
    /**
     * Splash progress; each state-0 paint adds frameStep and then 1 more.
     */
    public static int frames = 0;

    Image woodImage, woodImageAlt;

    /**
     * Each per-slot array covers the two timed spawn slots, indexed 0 and 1.
     */
    public static boolean[] spawnReady = new boolean[2];
    public static int[] spawnedIds = new int[2];
    public static int targetX, targetY;
    public static int[] spawnDuration = new int[2];

    public static int[] spawnInterval = new int[2];
    public static int[] spawnCounter = new int[2];
    int[] spawnTimer = new int[2];

    /**
     * Pixels moved on each axis per frame; advanceLevel steps it 4, 6, 8 and back to 4 each time
     * level 7 wraps.
     */
    public static int step = 4;
    /**
     * Frames left in the rising phase; checkHit sets it to 15, 35 or a value from pickMoveLength,
     * and each rising frame subtracts one.
     */
    public static int moveLength;

    int randomIndex, randomChoice;

    /**
     * While true, the falling ball drops straight down faster; every bounce in checkHit clears it.
     */
    public static boolean droppingIn = false;
    public static boolean highScorePending = false;

    /**
     * Set when the rise ends; it gives one frame of 1 px nudge and then switches the ball to
     * falling.
     */
    boolean reversing = false;
    boolean waiting = false;

    SettingsStore settings = null;

    /**
     * Size of the high-score table and of both name and score arrays.
     */
    static int nameSlots = 5;
    String[] nameBuffer;
    int[] scoreBuffer;

    boolean soundOn = true;
    /**
     * Position of the letter being entered in state 9; the fifth press wraps it to 0 and ends
     * entry.
     */
    static int nameIndex = 0;
    static int nameCharIndex = 0;
    static char currentChar;
    /**
     * Character code of the letter on show; 65 is 'A' in ASCII. Up adds one, down takes one, and
     * drawHighScore casts it to a char.
     */
    static int letter = 65;
    String nameText = "";
    int entryCount = 0;

    /**
     * Cleared each time the main menu is drawn; afterRetry reads it to choose between pause menu
     * and main menu.
     */
    public static boolean runStarting = false;
    /**
     * Set when a game is left; in the splash it skips reloading settings and goes straight to the
     * main menu, then is cleared.
     */
    public static boolean restartRequested = false;
    public static boolean idle = false;
    public static boolean rewind = false;

    /**
     * Counts paints in state 3; level 1 starts once it reaches 40.
     */
    int delayTicks = 0;
    /**
     * With 2, frames gains 3 per splash paint and reaches 108 after 36 paints; with 12 it gains 13
     * and reaches 108 after 9, since 8 paints give only 104.
     */
    int frameStep = 2;
    int reverseTicks = 0;
    /**
     * While set, the ball climbs 20 px per frame and skips both collision loops, then
     * player.reset() runs.
     */
    public static boolean thrown = false;
    /**
     * Set on a crash; it blocks pausing and spawn drawing until the left soft key serves again.
     */
    public static boolean lost = false;
    public static int seed;

    int[] lastSpawn = new int[2];
    /**
     * Sprite currently shown in each spawn slot, or null when the slot is empty.
     */
    Sprite[] activeSprites = new Sprite[2];

    /**
     * Builds world and renderer around this canvas, caches the screen size and allocates images
     * and the name buffers; settings stays null until the first splash completes.
     */
    public CircuitGameCanvas(Munnabhai midlet) {
        this.midlet = midlet;
        world = new CardGame(this);
        renderer = new GameInterface(this);

        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
        images = new Image[3];
        nameBuffer = new String[nameSlots];
        scoreBuffer = new int[nameSlots];
        sound = new SoundManager(midlet);

    }

    /**
     * Called once per repaint, it draws or acts for the current state; only state 0 requests the
     * next repaint itself, so the splash advances without input.
     */
    public void paint(Graphics g) {
        if (state == 0) {
            renderer.drawSplash(g);
            frames += frameStep;

            repaint();
            // After frameStep 2 this is reached on the 36th splash paint; see frameStep for the 12
            // case.
            if (frames >= 108) {


                // On first boot the logos are dropped, settings are created and loaded, and empty
                // name slots become " " so every table entry holds a string.
                if (!restartRequested) {
                    renderer.introLogo = null;
                    renderer.loadingLogo = null;
                    settings = new SettingsStore(this);
                    settings.loadSettings();
                    settings.loadHighScores();
                    for (int i = 0; i < nameSlots; i++) {
                        if (names[i] == null) names[i] = " ";
                    }
                    frames = 0;
                    state = 1;
                } else {
                    restartRequested = false;
                    renderer.introLogo = null;
                    renderer.loadingLogo = null;
                    state = 2;

                }

            }
            frames++;
        } else if (state == 1) {
            // Called on every paint while the start screen shows, as long as sound is on.
            if (soundOn)
                sound.playTitle();
            renderer.drawStartScreen(g);
        } else if (state == 2) {
            runStarting = false;
            renderer.drawMainMenu(g);
        } else if (state == 3) {
            // delayTicks is checked before it grows, so the level starts on the 41st paint in this
            // state.
            if (delayTicks == 40) {
                world.setLevel(1);
                state = 4;
                System.gc();
            }
            delayTicks++;
        } else if (state == 4) {
            renderGame(g);
        } else if (state == 5) {
            renderer.drawHelpPage(g);
        } else if (state == 6) {

            renderer.drawHighScores(g);
        } else if (state == 7) {
            renderer.drawAboutPage(g);
        } else if (state == 8) {
            renderer.drawBlank(g);
        } else if (state == 9) {
            // Asks the midlet for its score form on every paint in this state.
            midlet.showScoreForm();
        } else if (state == 10) {
            // Walks the table from the top; the first slot whose score is strictly below points
            // takes it, and lower entries shift down one while the last drops off. Example:
            // 90,70,50,30,10 with points 60 stops at n 2, moves 50 and 30 down and gives
            // 90,70,60,50,30.
            for (int n = 0; n < nameSlots; n++) {

                if (points > scores[n]) {

                    for (int j = nameSlots - 1; j > n; j--) {
                        scores[j] = scores[j - 1];
                        names[j] = names[j - 1];
                    }
                    scores[n] = points;
                    newScoreIndex = n;
                    nameText = "";
                    state = 9;
                    highScorePending = true;
                    return;
                } else {
                    // Slots passed before a match set 13 here, but a match overwrites it with 9
                    // and returns; with no match the state stays 13.
                    state = 13;

                }
            }
        } else if (state == 11) {
            renderer.drawOptions(g);
        } else if (state == 12) {
            renderer.drawPauseMenu(g);
        } else if (state == 13) {
            renderer.drawGameOver(g);
        }
    }


    /**
     * Maps key codes to actions: -3 or 4 left, -4 or 6 right, -7 right soft, -6 left soft, -1 or 2
     * up, -2 or 8 down. Each branch acts only on the current state and mostly changes fields that
     * the next paint reads.
     */
    public void keyPressed(int key) {

        if (key == -3 || key == KEY_NUM4) {
            //LEFT
            leftHeld = true;
            fireHeld = true;
        } else if (key == -4 || key == KEY_NUM6) {
            //RIGHT
            rightHeld = true;
            fireHeld = true;
        } else if (key == -7) {
            //Soft2/RIGHT
            if (state == 5) {
                startPressed = true;

                // helpPage runs 0 to 5 here, so on any page but the last the right soft key
                // returns to the main menu with Help highlighted.
                if (renderer.helpPage <= 4) {
                    renderer.helpPage = 0;
                    renderer.aboutPage = 0;
                    renderer.selectedIndex = 1;

                    state = 2;
                }

            } else if (state == 7) {
                if (renderer.aboutPage < 1) {
                    renderer.helpPage = 0;
                    renderer.aboutPage = 0;
                    renderer.selectedIndex = 3;

                    state = 2;
                }
            } else if (state == 4) {
                // Pause is refused during the intro, after a crash and once the round or game has
                // ended.
                if (!gameOver && !roundCleared && !showIntro && !lost)
                    state = 12;
            }
        } else if (key == KEY_NUM5) {

        } else if (key == -6) {
            //Soft1/LEFT
            if (state == 1) {
                // Leaving the start screen stops menu sounds, drops the title background and loads
                // the cursor; a load failure is printed and the menu still opens.
                sound.stopMenuSounds();
                sfxStep = 0;
                renderer.titleBg = null;
                try {
                    renderer.cursor = Image.createImage("/cursor.png");
                } catch (Exception ia) {
                    System.out.println("Cursor and page image not loading");
                }
                state = 2;

            } else if (state == 6) {
                state = 2;

                renderer.selectedIndex = 2;

                sound.stopMenuSounds();


            } else if (state == 7) {
                if (renderer.aboutPage < 1) {
                    renderer.aboutPage++;
                } else {
                    renderer.helpPage = 0;
                    renderer.aboutPage = 0;
                    renderer.selectedIndex = 3;
                    state = 2;

                }
            } else if (state == 2) {
                // Every main-menu choice, Help and Exit included, loads the five play images
                // first; a load failure is printed and the choice still runs.
                try {
                    images[0] = Image.createImage("/sanjay.png");

                    images[1] = Image.createImage("/circuit.png");
                    images[2] = Image.createImage("/shortcircuit.png");

                    woodImage = Image.createImage("/wood.png");
                    woodImageAlt = Image.createImage("/wood1.png");
                } catch (Exception ax) {
                    System.out.println("Error loading images..");
                }

                switch (renderer.selectedIndex) {
                    case 0: // START GAME
                        // Starting from the menu resets world and sets level 1 at once, without
                        // the 40-paint delay of state 3.
                        world.reset();
                        world.setLevel(1);

                        state = 4;
                        System.gc();
                        break;
                    case 1: // HELP
                        state = 5;
                        break;
                    case 2: // HIGH SCORE
                        if (soundOn)
                            sound.playHiScore();
                        state = 6;
                        break;
                    case 3: // ABOUT
                        state = 7;
                        break;
                    case 4: // OPTIONS
                        // The toggle is saved at once as 1 for on and 0 for off; settings exists
                        // because the main menu is first reached only after the splash created it.
                        if (soundOn) soundOn = false;
                        else soundOn = true;
                        if (soundOn) settings.saveSetting(1);
                        else settings.saveSetting(0);
                        break;
                    case 5: // EXIT
                        // Images are dropped, the blank screen is shown and the outro plays before
                        // exitApp.
                        images[0] = null;
                        images[1] = null;
                        images[2] = null;
                        world.stripImage = null;
                        state = 8;
                        if (soundOn)
                            sound.playOutro();
                        midlet.exitApp();
                        break;
                }
            } else if (state == 12) {

                // Only options 0 and 2 act here; up and down in this state move optionIndex only
                // between those two values.
                switch (renderer.optionIndex) {
                    case 0: // RESUME
                        state = 4;

                        break;


                    case 2: // EXIT

                        // Leaving a game drops its images and strip, then returns to the main menu
                        // with restartRequested and frameStep 12 set for the next splash.
                        images[0] = null;
                        System.gc();
                        images[1] = null;
                        images[2] = null;
                        System.gc();

                        woodImage = null;
                        woodImageAlt = null;

                        renderer.optionIndex = 0;
                        world.stripImage = null;
                        rewind = false;
                        System.gc();
                        frames = 0;
                        frameStep = 12;
                        restartRequested = true;
                        state = 2;
                        break;
                }

            } else if (state == 13) {
                {
                    // From game over the images are dropped and world is reset to level 1 before
                    // the main menu returns; choosing from it loads the images again.
                    highScorePending = false;

                    images[0] = null;
                    images[1] = null;
                    images[2] = null;
                    woodImage = null;
                    woodImageAlt = null;

                    rewind = false;
                    restartRequested = true;
                    world.stripImage = null;
                    frames = 0;
                    frameStep = 12;
                    world.reset();
                    world.setLevel(1);

                    state = 2;
                }
            } else if (state == 3) {
                // Skips the remaining delay of state 3 and starts level 1 at once.
                world.setLevel(1);
                state = 4;
                System.gc();
            } else if (state == 4) {
                // The left soft key in play is tested in order: a cleared round moves to the next
                // level, the intro starts the round, game over goes to score entry, otherwise the
                // ball is served again.
                if (roundCleared) {
                    advanceLevel();
                    showIntro = true;
                    sfxStep = 0;
                    roundCleared = false;
                } else if (showIntro) {

                    // Reveals the round's windows before play starts, then drops the intro and
                    // turns movement on.
                    fillRevealed();
                    showIntro = false;

                    roundActive = true;
                    rewind = false;
                } else if (gameOver) {

                    // State 10 compares points with the table on the next paint.
                    state = 10;
                    sfxStep = 0;
                } else {
                    // Reached before the first serve and after a crash, when roundActive is false.
                    roundActive = true;
                    lost = false;
                }
            } else if (state == 5) {
                slideHeld = true;

                // Pages 0 to 4 step forward to 1 to 5; a press on page 5 returns to the main menu
                // with Help highlighted.
                if (renderer.helpPage <= 4) {
                    renderer.helpPage++;

                } else {

                    renderer.helpPage = 0;
                    renderer.aboutPage = 0;
                    renderer.selectedIndex = 1;
                    state = 2;
                }

            } else if (state == 7) {

                slideHeld = true;

                if (renderer.aboutPage > 0) {
                    renderer.aboutPage--;

                }
            } else if (state == 9) {
                // Each press moves to the next letter; drawHighScore appends the shown letter when
                // it sees the index change, and the fifth press appends it here because the index
                // wraps to 0.
                nameIndex++;
                if (nameIndex == 5) {
                    nameIndex = 0;
                    nameCharIndex = 0;
                    nameText += currentChar;
                    state = 13;
                }
            } else if (state == 11) {
                // Option 0 toggles sound without saving; option 2 saves the choice and returns to
                // the main menu.
                if (renderer.optionIndex == 0) {
                    if (soundOn) soundOn = false;
                    else soundOn = true;
                } else if (renderer.optionIndex == 2) {
                    if (soundOn) settings.saveSetting(1);
                    else settings.saveSetting(0);
                    renderer.optionIndex = 0;
                    state = 2;
                }
            }
        } else if (key == -1 || key == KEY_NUM2) {
            //UP
            if (state == 2) {
                // Moving up from the first item wraps to item 5, Exit.
                if (renderer.selectedIndex > 0) {
                    renderer.selectedIndex--;
                } else renderer.selectedIndex = 5;
            } else if (state == 9) {
                // The letter code changes with no bound, so it can leave the A to Z range.
                letter++;
            } else if (state == 10) {
            } else if (state == 11) {
                if (renderer.optionIndex == 0) renderer.optionIndex = 2;
                else if (renderer.optionIndex == 2) renderer.optionIndex = 0;
            } else if (state == 12) {
                if (renderer.optionIndex == 0) renderer.optionIndex = 2;
                else if (renderer.optionIndex == 2) renderer.optionIndex = 0;
            } else if (state == 13) {
            }
        } else if (key == -2 || key == KEY_NUM8) {
            //DOWN
            if (state == 2) {
                // Moving down from item 5 wraps back to item 0.
                if (renderer.selectedIndex <= 4) {
                    renderer.selectedIndex++;
                } else renderer.selectedIndex = 0;
            } else if (state == 9) {
                letter--;
            } else if (state == 10) {
                letter--;
            } else if (state == 11) {
                if (renderer.optionIndex == 0) renderer.optionIndex = 2;
                else if (renderer.optionIndex == 2) renderer.optionIndex = 0;
            } else if (state == 12) {
                if (renderer.optionIndex == 0) renderer.optionIndex = 2;
                else if (renderer.optionIndex == 2) renderer.optionIndex = 0;
            } else if (state == 13) {
                // In game over, up and down toggle optionIndex between 0 and 1.
                if (renderer.optionIndex == 0) renderer.optionIndex = 1;
                else if (renderer.optionIndex == 1) renderer.optionIndex = 0;
            }
        }

    }

    // Stop animation when key released
    public void keyReleased(int keyCode) {
        // Any release clears every held flag and the animation counter, whichever key was let go.
        pressCount = 0;
        leftHeld = false;
        rightHeld = false;
        fireHeld = false;

        if (state == 5 || state == 7) {
            slideHeld = false;
            startPressed = false;
        } else if (state == 4) {
            // A frameIndex above 2 is reset to 0 for both holders together.
            if (world.leftHolder.frameIndex > 2 || world.rightHolder.frameIndex > 2) {
                world.leftHolder.frameIndex = 0;
                world.rightHolder.frameIndex = 0;
            }
        }
    }


    /**
     * Fills revealed from index pairCount-1 down to 0, one nextWindow() each. Example: pairCount 3
     * fills [2], [1], [0] in that order. A pairCount of 0 or less changes nothing.
     */
    public void fillRevealed() {
        // Each pass stores one nextWindow() result, and the loop leaves pairCount at 0.
        while (world.pairCount > 0) {
            world.revealed[world.pairCount - 1] = world.nextWindow();
            world.pairCount--;
        }
    }

    /**
     * Draws the name-entry screen at fixed positions for a 128 by 128 area and keeps nameText in
     * step with nameIndex.
     */
    public void drawHighScore(Graphics g) {
        g.setColor(193, 209, 163);
        g.fillRect(0, 0, 128, 128);

        renderer.drawMenuBackground(g);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString(points + " POINTS", 40, 30, Graphics.LEFT | Graphics.TOP);
        g.drawString("YOU GOT A", 40, 42, Graphics.LEFT | Graphics.TOP);
        g.drawString("HIGH SCORE!", 40, 54, Graphics.LEFT | Graphics.TOP);
        g.drawString("ENTER YOUR", 40, 66, Graphics.LEFT | Graphics.TOP);
        g.drawString("NAME:", 40, 78, Graphics.LEFT | Graphics.TOP);

        currentChar = (char) letter;

        // When keyPressed has moved nameIndex on, the letter on show is appended once. Example: at
        // index 0 showing 'A', a press sets index 1, and this draw appends 'A' and sets
        // nameCharIndex to 1.
        if (nameCharIndex != nameIndex) {
            nameText += currentChar;
            nameCharIndex = nameIndex;
        }
        g.drawString(nameText, 40, 100, Graphics.LEFT | Graphics.TOP);
        // The letter being chosen is drawn 10 px further right for each entered position.
        g.drawChar(currentChar, 40 + (10 * nameIndex), 100, Graphics.LEFT | Graphics.TOP);
    }

    public void afterRetry()
    {
        // runStarting is cleared on every main-menu paint, so this returns to the pause menu only
        // if it was set again afterwards.
        if (runStarting) state = 12; else state = 2;
    }


    /**
     * Draws the frame in layers (board, windows, revealed windows, spawns, wood, paddle parts,
     * ball) and then updates the ball and paddle, so position changes show on the next frame.
     * Round-end checks run last.
     */
    public void renderGame(Graphics g) {

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        world.paintBoard(g);
        world.paintWindows(g);
        g.setColor(0, 136, 0);
        // windowCount is refreshed every frame before the collision loops use it as their bound.
        world.windowCount = world.windowTotal;

        world.paintRevealed(g);

        // Timed spawns exist only from level 2. For each slot, spawnTimer counts frames. When it
        // passes spawnInterval, spawnReady is true for that one frame and spawnCounter restarts at
        // 1. The picked sprite is then drawn with occupied 1 until spawnCounter passes spawnDuration.
        // Example: interval 100, duration 50 means it appears on the 101st frame and shows for
        // about 50 frames.
        if (world.level > 1) {

            for (int idx = 0; idx < 2; idx++) {
                // A ready slot picks a window for the level and slot, looks it up by its
                // decimal-string key and marks it occupied so the hazard loop treats it as live.
                if (spawnReady[idx] && !gameOver && !roundCleared && !rewind &&!lost) {
                    if (soundOn && sfxStep == 0 ) {

                        sound.playWindowOpen();
                        sfxStep++;
                    }
                        spawnedIds[idx] = world.pickRandomIndex(g, world.level, idx);
                        activeSprites[idx] = (Sprite) world.windows.get(Integer.toString(spawnedIds[idx]));
                        activeSprites[idx].occupied = 1;

                }

                if (activeSprites[idx] != null &&!gameOver && !roundCleared && !rewind &&!lost) {

                    if (spawnCounter[idx] <= spawnDuration[idx] &&activeSprites[idx] != null) {
                            sfxStep = 0;
                        activeSprites[idx].drawSprite(g, idx);
                        spawnCounter[idx]++;
                        if (spawnCounter[idx] >= spawnDuration[idx]) {
                            if (soundOn&&soundCount == 0)

                                 {
                                sound.playWindowClose();
                                soundCount++;

                            }
                        }
                    } else {
                        // occupied is set back to 0 before the slot is cleared, so the hazard loop
                        // below stops matching this sprite.
                        soundCount = 0;
                        if (activeSprites[idx] != null) {
                            activeSprites[idx].occupied = 0;
                            activeSprites[idx] = null;
                        }
                    }
                }
                // The timer runs even while the slot is showing, so the next spawn is timed from
                // the previous one.
                spawnTimer[idx]++;
                if (spawnTimer[idx] > spawnInterval[idx]) {
                    spawnReady[idx] = true;
                    spawnTimer[idx] = 0;
                    spawnCounter[idx]=1;
                }
                else spawnReady[idx] = false;
            }
        }

            // The alternate wood image shows right after a bounce.
            if (useAltWood) {
                g.drawImage(woodImageAlt, world.trampoline.x, world.trampoline.y, Graphics.TOP | Graphics.LEFT);
            } else
                g.drawImage(woodImage, world.trampoline.x, world.trampoline.y, Graphics.TOP | Graphics.LEFT);

            world.leftHolder.draw(g);
            world.rightHolder.draw(g);
            world.player.draw(g);

            if (roundActive) {
                // Reversal takes two frames: the first nudges the ball 1 px down and 1 px further
                // the way it was going, the second ends the rise by clearing canMove.
                if (reversing) {
                    reverseTicks++;
                    if (reverseTicks <= 1) {
                        world.player.y++;
                        world.player.hitBox.y++;
                        if (direction == 0) {

                            world.player.x--;

                            world.player.hitBox.x--;

                        } else {
                            world.player.x++;
                            world.player.hitBox.x++;
                        }
                    } else {
                        reverseTicks = 0;
                        reversing = false;
                        canMove = false;
                    }
                }
                // Rises 20 px per frame until above y -25, then player.reset() is called.
                if (thrown) {
                    if (world.player.y >= -25) {
                        world.player.y = world.player.y - 20;
                        world.player.hitBox.y = world.player.hitBox.y - 20;
                    } else {
                        thrown = false;
                        world.player.reset();
                    }
                }
                //check boundary collisions

                if (world.player.y + world.player.height <= world.footer.y && !crashed) {

                    // Only windows with occupied 1, the timed spawns, act as hazards. The first overlap
                    // snaps the ball onto the window and sets grabbed. It also pushes both spawn
                    // counters past their durations so the spawns close on the next frame.
                    for (int ex = 0; ex < world.windowCount; ex++) {

                        if (!(grabbed || thrown || gameOver || roundCleared)) {

                            // Windows are stored under the keys "0" up to windowCount - 1, so the
                            // loop index is turned into a string.
                            Sprite target = (Sprite) world.windows.get(String.valueOf(ex));
                            if (target.occupied == 1) {
                                if (world.player.hitBox.overlaps(target.bounds)) {

                                    if (soundOn)
                                        sound.playHazard();
                                    // The ball is put on the window's top-left corner, and its hit
                                    // box with it.
                                    targetX = target.x;
                                    targetY = target.y;
                                    world.player.y = targetY;
                                    world.player.hitBox.y = targetY;


                                    world.player.x = targetX;

                                    world.player.hitBox.x = targetX;

                                    needsRedraw = true;

                                    grabbed = true;

                                    targetFlag = 1;
                                    spawnCounter[0] = spawnDuration[0] + 1;
                                    spawnCounter[1] = spawnDuration[1] + 1;


                                    break;
                                }
                            }
                        }
                    }


                    // A window with frame 1 scores 20 and moves to frame 2, so it is never counted
                    // twice. collisionLock allows one hit per bounce until checkHit or a new serve
                    // clears it.
                    for (int k = 0; k < world.windowCount; k++) {
                        if (!collisionLock) {
                            if (!thrown && !grabbed) {


                                Sprite window = (Sprite) world.windows.get(String.valueOf(k));

                                if (window.frame == 1) {
                                    if (world.player.hitBox.overlaps(window.bounds)) {

                                        collected++;

                                        if (soundOn)
                                            sound.playHitTarget();
                                        points += 20;
                                        needsRedraw = true;
                                        window.frame = 2;

                                        collisionLock = true;
                                        targetFlag = 0;
                                        break;
                                    }
                                }
                            }
                        }

                    }


                    // A side wall is hit when x <= 6 or the right edge >= 123. The ball then
                    // turns away from that wall and is pushed 4 px inward, so the next frame does
                    // not hit the wall again.
                    if (world.player.x > 6 && world.player.x + world.player.width < 123) {
                    } else {
                        if (world.player.x <= 6) {
                            direction = 1;


                            world.player.x = world.player.x + 4;
                            world.player.hitBox.x = world.player.hitBox.x + 4;

                        } else {
                            direction = 0;


                            world.player.x = world.player.x - 4;
                            world.player.hitBox.x = world.player.hitBox.x - 4;

                        }
                    }

                    // While rising toward smaller x, each frame takes one from moveLength and
                    // moves step px up and left. Example: moveLength 15 and step 4 give up to 60
                    // px of rise unless the ball reaches x 6 or y 18 first.
                    if (direction == 0) {
                        if (canMove && !reversing && !grabbed) {
                            moveLength--;
                            if (moveLength == 0) reversing = true;


                            useAltWood = false;

                            if (world.player.x > 6 && world.player.y > 18 && !thrown) {
                                world.player.x = world.player.x - step;
                                world.player.y = world.player.y - step;
                                world.player.hitBox.x = world.player.hitBox.x - step;
                                world.player.hitBox.y = world.player.hitBox.y - step;

                            } else {
                                moveLength = 0;
                                reversing = true;
                            }
                        } else if (!reversing && !canMove && !grabbed) {
                            // While falling, checkHit runs first, so a bounce found this frame
                            // already changes direction and canMove before the move below.
                            checkHit();
                            if (!droppingIn && !thrown) {
                                // At the left limit the ball stops moving sideways but keeps
                                // falling.
                                if (world.player.x > 6) {
                                    world.player.x = world.player.x - step;
                                    world.player.hitBox.x = world.player.hitBox.x - step;
                                }

                                world.player.y = world.player.y + step;
                                world.player.hitBox.y = world.player.hitBox.y + step;
                            } else if (droppingIn && !thrown) {

                                // When droppingIn is set, the ball drops straight down at step +
                                // 2 px per frame with no sideways motion.
                                world.player.y = world.player.y + step + 2;
                                world.player.hitBox.y = world.player.hitBox.y + step + 2;
                            }
                        }
                    } else if (direction == 1) {
                        // Mirrors direction 0, with x growing and 123 as the right limit.
                        useAltWood = false;
                        if (canMove && !reversing && !grabbed) {
                            moveLength--;

                            if (moveLength == 0) reversing = true;

                            if (world.player.x < 123 && world.player.y > 18 && !thrown) {
                                world.player.x = world.player.x + step;
                                world.player.y = world.player.y - step;
                                world.player.hitBox.x = world.player.hitBox.x + step;
                                world.player.hitBox.y = world.player.hitBox.y - step;

                            } else {
                                moveLength = 0;
                                reversing = true;
                            }
                        } else if (!reversing && !canMove && !grabbed) {
                            checkHit();
                            if (!droppingIn && !thrown) {
                                // At the right limit the ball stops moving sideways but keeps
                                // falling.
                                if (world.player.x < 123) {
                                    world.player.x = world.player.x + step;
                                    world.player.hitBox.x = world.player.hitBox.x + step;
                                }
                                world.player.y = world.player.y + step;
                                world.player.hitBox.y = world.player.hitBox.y + step;
                            } else if (droppingIn && !thrown) {

                                world.player.y = world.player.y + step + 2;
                                world.player.hitBox.y = world.player.hitBox.y + step + 2;
                            }
                        }
                    }
                } else {
                    // crashed guards the crash sound, so it plays only on the first frame past
                    // the footer.
                    if (soundOn && !crashed) {
                        sound.playCrash();
                    }
                    crashed = true;
                    ++waitTicks;
                    lost = true;
                }

                // The crash state lasts 8 frames. crashed keeps the footer test false, so
                // waitTicks grows once per frame. Then a life is taken and the ball is put back
                // above the paddle at leftHolder.x + width - 5, leftHolder.y - 15. roundActive
                // goes false, so the player must press the left soft key to serve again.
                if (crashed && waitTicks >= 8) {


                    lives--;
                    if (lives >= 1) {
                    }

                    world.player.x = world.leftHolder.x + world.leftHolder.width - 5;
                    world.player.y = world.leftHolder.y - 15;

                    world.player.hitBox.x = world.leftHolder.x + world.leftHolder.width - 5;
                    world.player.hitBox.y = world.leftHolder.y - 15;

                    crashed = false;
                    canMove = true;
                    // nextInt() % 2 gives -1, 0 or 1, and Math.abs folds these into 0 or 1.
                    direction = Math.abs(new Random().nextInt() % 2);
                    waitTicks = 0;
                    roundActive = false;
                    collisionLock = false;
                }

                // Paddle parts move 10 px per held frame, always together. Limits are checked
                // before the move, so a leftHolder.x of 4 ends at -6.
                if (leftHeld) {
                    if (world.leftHolder.x > 3) {

                        world.leftHolder.x = world.leftHolder.x - 10;
                        world.rightHolder.x = world.rightHolder.x - 10;

                        world.trampoline.x = world.trampoline.x - 10;

                        // While a move key is held, the animation frames alternate each moving
                        // frame between advanced and 0.
                        if (fireHeld) {
                            if (pressCount == 0) {
                                ++world.leftHolder.frameIndex;

                                ++world.rightHolder.frameIndex;
                                ++pressCount;

                            } else {
                                world.leftHolder.frameIndex = 0;

                                world.rightHolder.frameIndex = 0;
                                pressCount = 0;
                            }
                        }
                    }
                } else if (rightHeld) {

                    // The right part's right edge must be left of screenWidth before the move, so
                    // the paddle may end up to 10 px past it.
                    if (world.rightHolder.x + world.rightHolder.width < screenWidth) {
                        world.leftHolder.x = world.leftHolder.x + 10;

                        world.rightHolder.x = world.rightHolder.x + 10;

                        world.trampoline.x = world.trampoline.x + 10;

                        if (fireHeld) {
                            if (pressCount == 0) {
                                ++world.rightHolder.frameIndex;

                                ++world.leftHolder.frameIndex;
                                ++pressCount;

                            } else {
                                world.rightHolder.frameIndex = 0;

                                world.leftHolder.frameIndex = 0;
                                pressCount = 0;
                            }
                        }
                    }
                }
            } else {
                // With no active round only the dialog is drawn over the scene and nothing moves.
                renderer.drawDialog(g);

            }

        // A round is clear when every revealed window is collected, with lives left and phase above
        // 0. roundCleared makes the next left soft press call advanceLevel.
        if (collected == world.revealedCount && lives > 0 && world.player.phase > 0)

        {
            if (soundOn&&sfxStep == 0) {

                sound.playEndRound();
                sfxStep++;
            }
            roundActive = false;
            roundCleared = true;
            rewind = true;
          renderer.drawDialog(g);
        } else if (lives == 0) {
            if (soundOn&&sfxStep == 0) {

                sound.playEndGame();
                sfxStep++;
            }
            roundActive = false;
            gameOver = true;
            renderer.drawDialog(g);
        }
    }

    // Bounces the ball off the wood depending on which part of it was hit.
    public void checkHit() {
        // Tests four zones of the wood in order, each requiring the ball's bottom at or below
        // trampoline.y. Ranges overlap, so the earliest match wins; with no match nothing changes
        // and the ball keeps falling. Example: with trampoline.x 50, an 8 px ball at x 45 reaches
        // 53, within 42 to 68, so it takes the first zone.
        if (world.player.y + world.player.height >= world.trampoline.y && world.player.x >= world.trampoline.x - 8 && world.player.x + world.player.width <= world.trampoline.x + 18) {

            System.out.println("First half");

            // First zone: back toward smaller x with a short rise of 15 frames, and the ball is
            // lifted 5 px.
            direction = 0;
            moveLength = 15;

            useAltWood = true;


            // Every zone sets rising mode, allows a new window hit and ends any straight drop.
            canMove = true;
            collisionLock = false;
            droppingIn = false;

            world.player.x = world.player.x - 2;
            world.player.hitBox.x = world.player.hitBox.x - 2;
            world.player.y = world.player.y - 5;
            world.player.hitBox.y = world.player.hitBox.y - 5;
            if (soundOn)
                sound.playBounce();

        } else if (world.player.y + world.player.height >= world.trampoline.y && world.player.x >= world.trampoline.x - 10 + 8 && world.player.x + world.player.width <= world.trampoline.x + 25) {


            pickMoveLength();

            // The unsigned shift makes the value non-negative, so % 3 gives 0, 1 or 2; choice 2
            // keeps the current direction but shifts the ball as choice 0 does.
            randomChoice = (new Random().nextInt() >>> 1) % 3;
            if (randomChoice == 0) {
                direction = 0;

                world.player.x = world.player.x - 2;
                world.player.hitBox.x = world.player.hitBox.x - 2;
                world.player.y = world.player.y - 5;
                world.player.hitBox.y = world.player.hitBox.y - 5;
            } else if (randomChoice == 1) {
                direction = 1;
                world.player.x = world.player.x + 2;
                world.player.hitBox.x = world.player.hitBox.x + 2;
                world.player.y = world.player.y - 5;
                world.player.hitBox.y = world.player.hitBox.y - 5;
            } else if (randomChoice == 2) {
                world.player.y = world.player.y - 5;
                world.player.hitBox.y = world.player.hitBox.y - 5;
                world.player.x = world.player.x - 2;
                world.player.hitBox.x = world.player.hitBox.x - 2;
            }

            useAltWood = true;

            canMove = true;
            collisionLock = false;
            droppingIn = false;
            if (soundOn)
                sound.playBounce();
            System.out.println("Second half " + randomChoice);
        } else if (world.player.y + world.player.height >= world.trampoline.y && world.player.x >= world.trampoline.x - 10 + 20 && world.player.x + world.player.width <= world.trampoline.x + 32) {
            System.out.println("Third half");

            // Third zone: toward larger x with a long rise of 35; the two 2 px shifts cancel, so
            // only the 5 px lift remains.
            direction = 1;
            moveLength = 35;
            useAltWood = true;
            canMove = true;
            collisionLock = false;
            world.player.x = world.player.x + 2;
            world.player.hitBox.x = world.player.hitBox.x + 2;
            droppingIn = false;
            if (soundOn)
                sound.playBounce();
            world.player.x = world.player.x - 2;
            world.player.hitBox.x = world.player.hitBox.x - 2;
            world.player.y = world.player.y - 5;
            world.player.hitBox.y = world.player.hitBox.y - 5;
        } else if (world.player.y + world.player.height >= world.trampoline.y && world.player.x >= world.trampoline.x - 15 && world.player.x + world.player.width <= world.trampoline.x + world.trampoline.width + 4) {

            // Last and widest zone, reaching from 15 px left of the wood to 4 px past its right
            // edge: same bounce as the first zone.
            direction = 0;
            moveLength = 15;


            useAltWood = true;
            canMove = true;
            collisionLock = false;
            droppingIn = false;

            world.player.x = world.player.x - 2;
            world.player.hitBox.x = world.player.hitBox.x - 2;
            world.player.y = world.player.y - 5;
            world.player.hitBox.y = world.player.hitBox.y - 5;
            if (soundOn)
                sound.playBounce();

        }

    }

    public void pickMoveLength() {

        // The unsigned shift keeps the value non-negative, so % 5 gives 0 to 4; 36 comes from two
        // of the five values and is twice as likely as 40, 30 or 35.
        randomIndex = (new Random().nextInt() >>> 1) % 5;
        if (randomIndex == 0) {

            moveLength = 36;

        } else if (randomIndex == 1) {
            moveLength = 40;
        } else if (randomIndex == 2) {
            moveLength = 30;

        } else if (randomIndex == 3) {
            moveLength = 35;
        } else if (randomIndex == 4) {
            moveLength = 36;
        }
    }

    /**
     * Levels run 1 to 7. After 7, windows are cleared and play wraps to level 1 with a faster step:
     * 4, then 6, then 8, then back to 4. The three sprite frames are copied into world before
     * setLevel is called.
     */
    public void advanceLevel() {
        if (world.level < 7) world.level++;
        else {
            // Windows are cleared only on the wrap, so setLevel(1) builds them afresh.
            world.windows.clear();
            world.level = 1;
            // The step grows 4, 6, 8 and then goes back to 4 on the next wrap.
            if (step < 8) step = step + 2;
            else step = 4;
        }
        world.leftHolderFrame = world.leftHolder.frame;

        world.playerFrame = world.player.frame;
        world.rightHolderFrame = world.rightHolder.frame;

        world.setLevel(world.level);

    }

}
