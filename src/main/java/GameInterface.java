/*
 * Draws the non-gameplay screens of a 128 by 128 MIDP game with lcdui Graphics. These are the
 * splash and loading screens, title, main menu, paged help and about text, high scores, options,
 * pause overlay, in-game dialogs and game over. Each draw method repaints its screen or overlay
 * from fixed coordinates. It reads state from the shared CircuitGameCanvas: frames, soundOn,
 * names, scores, gameOver, roundCleared, showIntro, world.level, lives and points. This class only
 * reads selectedIndex, optionIndex, xOffset, helpPage and aboutPage, but drawSplash advances
 * splashFrames and three methods overwrite the shared lineHeight, so menu spacing depends on which
 * screen drew last.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameInterface {
    /**
     * Canvas whose public fields every screen reads; assigned once in the constructor and used
     * without null checks.
     */
    CircuitGameCanvas game;
    /**
     * Fixed display size rather than one queried from the device; every centring, full-screen fill
     * and clip reset below derives from these two values, e.g. screenWidth / 2 = 64 is the HCENTER
     * anchor for all centred text.
     */
    int screenWidth = 128, screenHeight = 128;
    int counter = 0;
    int headerY = 18;
    int menuTop = 20;
    /**
     * Row spacing shared by the main menu, its cursor and the options and pause cursors. It starts
     * at 14, but drawOptions and drawGameOver set it to 12 and drawPauseMenu sets it back to 14.
     * For example "Exit" sits at 20 + 14 * 6 = 104 normally, but at 20 + 12 * 6 = 92 after the
     * options screen has been drawn.
     */
    int lineHeight = 14;
    /**
     * Main-menu row, 0 for New game through 5 for Exit; a value outside 0 to 5 leaves every label
     * black but still moves the cursor image.
     */
    int selectedIndex = 0;
    /**
     * Cursor row on the options and pause screens; the two screens map it to y positions
     * differently.
     */
    int optionIndex = 0;
    /**
     * Horizontal cursor shift: each unit moves the options and pause cursors 12 pixels left.
     */
    int xOffset;
    Image titleBg, loadingLogo, introLogo, cursor, prevNextImage, dialogImage;
    Image menuBackground;
    int timer = 0;
    /**
     * Counts drawSplash calls; the intro logo shows while it is 0 to 10, so for 11 calls, and the
     * loading screen after that.
     */
    int splashFrames = 0;

    /**
     * Selects one of six help pages, 0 to 5; any other value draws only the background.
     */
    int helpPage = 0;
    /**
     * Selects one of three about pages, 0 to 2; any other value draws only the background and
     * title.
     */
    int aboutPage = 0;
    int tick = 0;


    /**
     * Keeps the canvas reference and loads every image once, so all draw methods depend on this
     * constructor having run first.
     */
    public GameInterface(CircuitGameCanvas game) {
        this.game = game;
        // All seven images load inside one try. If one fails to load, the exception skips the rest,
        // leaving them null, and only a message is printed.
        try {
            // Paths beginning with "/" are resolved from the root of the application's resources.
            loadingLogo = Image.createImage("/iglogo.png");
            introLogo = Image.createImage("/hungamalogo.png");
            titleBg = Image.createImage("/titlebg.png");
            prevNextImage = Image.createImage("/prevnext.png");
            dialogImage = Image.createImage("/dialog.png");
            menuBackground = Image.createImage("/menu.png");
            cursor = Image.createImage("/cursor.png");
        } catch (Exception e) {
            // A failed load is only reported here; drawImage or getWidth on a null image throws
            // NullPointerException, so the failure shows up on the first screen that uses a
            // missing image.
            System.out.println("Exception Caught: No images in GameInterface");
        }
    }

    /**
     * Draws one frame per call. The black fill clears the previous frame before either logo is
     * centred, so nothing from earlier screens shows through.
     */
    public void drawSplash(Graphics g) {
        if (splashFrames <= 10) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            // Centring is half the screen minus half the image; a 60 by 40 logo, for example,
            // lands at x 64 - 30 = 34, y 64 - 20 = 44.
            g.drawImage(introLogo, screenWidth / 2 - introLogo.getWidth() / 2, screenHeight / 2 - introLogo.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            splashFrames++;
        } else {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(loadingLogo, screenWidth / 2 - loadingLogo.getWidth() / 2, screenHeight / 2 - loadingLogo.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            
            // loading bar
            g.setColor(255, 255, 255);
            // The bar sits at y 128 - 28 = 100. The white fill and the yellow outline share the
            // same 108 by 8 rectangle, and drawRect's outline spans x 10 to 118.
            g.fillRect(10, screenHeight - 28, 108, 8);
            g.setColor(255, 255, 0);
            g.drawRect(10, screenHeight - 28, 108, 8);
            g.setColor(255,0,0);
            // Progress width is game.frames pixels starting inside the outline at x 11, y 101; the
            // inside runs x 11 to 117, so 107 frames fill it exactly and larger values are not
            // clamped by this method.
            g.fillRect(11, screenHeight - 28 + 1, game.frames, 7);
        }
    }

    /**
     * Draws the title image at the origin without clearing first, so any area the image leaves
     * uncovered keeps the previous frame; "Start" labels the left soft key at y 118.
     */
    public void drawStartScreen(Graphics g) {
        g.drawImage(titleBg, 0, 0, Graphics.TOP | Graphics.LEFT);

        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Start", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Paints nothing, so whatever was last drawn stays on screen.
     */
    public void drawBlank(Graphics g) {
    }

    /**
     * Draws all six labels in black, then draws the selected label again in red at the same spot,
     * so the highlight is an overdraw of identical text. Row i sits at menuTop + lineHeight * (i +
     * 1), which is 34, 48, ... 104 with lineHeight 14.
     */
    public void drawMainMenu(Graphics g) {
        drawMenuBackground(g);
        drawSelectionCursor(g);

        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("New game", screenWidth / 2, menuTop + lineHeight * 1, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Help", screenWidth / 2, menuTop + lineHeight * 2, Graphics.TOP | Graphics.HCENTER);
        g.drawString("High scores", screenWidth / 2, menuTop + lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
        g.drawString("About", screenWidth / 2, menuTop + lineHeight * 4, Graphics.TOP | Graphics.HCENTER);
        // The sound row's text follows game.soundOn on every frame, so toggling it elsewhere is
        // reflected on the next repaint.
        if (game.soundOn == true) {
            g.drawString("Sound on", screenWidth / 2, menuTop + lineHeight * 5, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString("Sound off", screenWidth / 2, menuTop + lineHeight * 5, Graphics.TOP | Graphics.HCENTER);
        }
        g.drawString("Exit", screenWidth / 2, menuTop + lineHeight * 6, Graphics.TOP | Graphics.HCENTER);


        g.setColor(255, 0, 0);

        // Each case repeats its label's text and y position from above; changing a label or row
        // means changing both places, or the red overdraw will not cover the black text.
        switch (selectedIndex) {
            case 0:
                g.drawString("New game", screenWidth / 2, menuTop + lineHeight * 1, Graphics.TOP | Graphics.HCENTER);
                break;
            case 1:
                g.drawString("Help", screenWidth / 2, menuTop + lineHeight * 2, Graphics.TOP | Graphics.HCENTER);
                break;
            case 2:
                g.drawString("High scores", screenWidth / 2, menuTop + lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
                break;
            case 3:
                g.drawString("About", screenWidth / 2, menuTop + lineHeight * 4, Graphics.TOP | Graphics.HCENTER);
                break;
            case 4:
                // Repeats the soundOn test so the highlighted text matches the label drawn
                // underneath.
                if (game.soundOn == true) {
                    g.drawString("Sound on", screenWidth / 2, menuTop + lineHeight * 5, Graphics.TOP | Graphics.HCENTER);
                } else {
                    g.drawString("Sound off", screenWidth / 2, menuTop + lineHeight * 5, Graphics.TOP | Graphics.HCENTER);
                }
                break;
            case 5:
                g.drawString("Exit", screenWidth / 2, menuTop + lineHeight * 6, Graphics.TOP | Graphics.HCENTER);
                break;
        }

        // Colour goes back to black so the soft-key label is not drawn in the highlight colour.
        g.setColor(0, 0, 0);
        g.drawString("Select", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
    }

    public void drawMenuFrame(Graphics g) {
        drawMenuBackground(g);
    }

    /**
     * The blue fill goes down first so any part not covered by menu.png, whether transparent or
     * outside a smaller image, shows that colour instead of the previous frame.
     */
    public void drawMenuBackground(Graphics g) {
        g.setColor(85, 187, 238);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void drawSelectionCursor(Graphics g) {
        // Cursor y is 22 + lineHeight * (selectedIndex + 1), two pixels below the matching text
        // row at 20 + lineHeight * (selectedIndex + 1); for selectedIndex 2 with lineHeight 14
        // that is 64 against text at 62.
        g.drawImage(cursor, 18, 22 + lineHeight * (selectedIndex + 1), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The help text runs across six pages, breaking mid-sentence between them. Each page draws a
     * heading at y 20 and up to six lines at y 18 + 14 * n, 32 through 102. Pages 0 to 4 label the
     * left soft key Next and the right one Menu.
     */
    public void drawHelpPage(Graphics g) {
        int leftX = 25;
        int topY = 18;
        int lineSpace = 14;
        
        drawMenuBackground(g);
        
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        
        if (helpPage == 0) {
            g.drawString("Help ", leftX + 35, topY + 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("As Munnabhai, you ", leftX, topY + lineSpace * 1, Graphics.TOP|Graphics.LEFT);
            g.drawString("must collect the ", leftX, topY + lineSpace * 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("certificates that ", leftX, topY + lineSpace * 3, Graphics.TOP|Graphics.LEFT);
            g.drawString("everyone wants to", leftX, topY + lineSpace * 4, Graphics.TOP|Graphics.LEFT);

            g.drawString("give you, from the", leftX, topY + lineSpace * 5, Graphics.TOP|Graphics.LEFT);
            g.drawString("windows of ", leftX, topY + lineSpace * 6, Graphics.TOP|Graphics.LEFT);
 
            g.setColor(0, 0, 0);
            g.drawString("Next", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
            // x = screenWidth - 28 = 100 puts the right soft-key label near the right edge.
            g.drawString("Menu", screenWidth - 28, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
        }
        else if (helpPage == 1) {
            g.drawString("Help ", leftX + 35, topY + 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("Dr. Asthana's", leftX, topY + lineSpace * 1, Graphics.TOP|Graphics.LEFT);
            g.drawString("hospital. You are", leftX, topY + lineSpace * 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("helped in this ", leftX, topY + lineSpace * 3, Graphics.TOP|Graphics.LEFT);
            g.drawString("endeavour by your", leftX, topY + lineSpace * 4, Graphics.TOP|Graphics.LEFT);

            g.drawString("friends, who hold a", leftX, topY + lineSpace * 5, Graphics.TOP|Graphics.LEFT);
            g.drawString("trampoline on which ", leftX, topY + lineSpace * 6, Graphics.TOP|Graphics.LEFT);
            
            g.setColor(0, 0, 0);
            g.drawString("Next", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
            g.drawString("Menu", screenWidth - 28, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
        }
        else if (helpPage == 2) {
            g.drawString("Help ", leftX + 35, topY + 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("you can jump. Watch ", leftX, topY + lineSpace * 1, Graphics.TOP|Graphics.LEFT);
            g.drawString("out for Dr. Asthana,", leftX, topY + lineSpace * 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("who appears ", leftX, topY + lineSpace * 3, Graphics.TOP|Graphics.LEFT);
            g.drawString("randomly in the ", leftX, topY + lineSpace * 4, Graphics.TOP|Graphics.LEFT);

            g.drawString("windows and will  ", leftX, topY + lineSpace * 5, Graphics.TOP|Graphics.LEFT);
            g.drawString("grab and throw you  ", leftX, topY + lineSpace * 6, Graphics.TOP|Graphics.LEFT);
            
            g.setColor(0, 0, 0);
            g.drawString("Next", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
            g.drawString("Menu", screenWidth - 28, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
        }
        else if (helpPage == 3) {
            g.drawString("Help ", leftX + 35, topY + 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("out of the building.", leftX, topY + lineSpace * 1, Graphics.TOP|Graphics.LEFT);
            // The sub-heading is indented 25 more pixels, to x 50, to set it apart from the body
            // lines at x 25.
            g.drawString("Controls ", leftX + 25, topY + lineSpace * 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("Use the left and", leftX, topY + lineSpace * 3, Graphics.TOP|Graphics.LEFT);
            g.drawString("right arrows, or ", leftX, topY + lineSpace * 4, Graphics.TOP|Graphics.LEFT);

            g.drawString("the 4 and 6 keys,", leftX, topY + lineSpace * 5, Graphics.TOP|Graphics.LEFT);
            g.drawString("to move Munna's ", leftX, topY + lineSpace * 6, Graphics.TOP|Graphics.LEFT);
            
            g.setColor(0, 0, 0);
            g.drawString("Next", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
            g.drawString("Menu", screenWidth - 28, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
        }
        else if (helpPage == 4) {
            // From page 4 on, the heading reads Controls, placed at x 50 like the sub-heading on
            // page 3.
            g.drawString("Controls ", leftX + 25, topY + 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("friends, who are ", leftX, topY + lineSpace * 1, Graphics.TOP|Graphics.LEFT);
            g.drawString("holding the ", leftX, topY + lineSpace * 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("trampoline. Only ", leftX, topY + lineSpace * 3, Graphics.TOP|Graphics.LEFT);
            g.drawString("one certificate", leftX, topY + lineSpace * 4, Graphics.TOP|Graphics.LEFT);
            g.drawString("can be collected", leftX, topY + lineSpace * 5, Graphics.TOP|Graphics.LEFT);
            g.drawString("per bounce. You ", leftX, topY + lineSpace * 6, Graphics.TOP|Graphics.LEFT);
            
            g.setColor(0, 0, 0);
            g.drawString("Next", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
            g.drawString("Menu", screenWidth - 28, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
        }
        else if (helpPage == 5) {
            g.drawString("Controls ", leftX + 25, topY + 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("have 3 turns, after  ", leftX, topY + lineSpace * 1, Graphics.TOP|Graphics.LEFT);
            g.drawString("which the game is  ", leftX, topY + lineSpace * 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("over. ", leftX, topY + lineSpace * 3, Graphics.TOP|Graphics.LEFT);
            // Single-space strings keep the six-row pattern of the other pages while drawing
            // nothing visible.
            g.drawString(" ", leftX, topY + lineSpace * 4, Graphics.TOP|Graphics.LEFT);
            g.drawString(" ", leftX, topY + lineSpace * 5, Graphics.TOP|Graphics.LEFT);
            g.drawString(" ", leftX, topY + lineSpace * 6, Graphics.TOP|Graphics.LEFT);            
            
            g.setColor(0, 0, 0);
            // On the last page there is no Next, so Menu moves to the left soft-key position at x
            // 2.
            g.drawString("Menu", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
        }

    }

    public void drawHighScores(Graphics g) {
        // leftX is 30 here rather than 25, so numbered entries and the title start further right
        // than the help and about text.
        int leftX = 30;
        int topY = 18;
        int lineSpace = 14;
        
        drawMenuBackground(g);
        
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("High scores", leftX, topY + 2, Graphics.TOP|Graphics.LEFT);
        
        // This reads CircuitGameCanvas.nameSlots entries from both game.names and game.scores, so
        // both arrays must hold at least that many. Entry i is drawn at y 18 + 14 * (i + 1),
        // starting at 32, below the title.
        for (int i = 0; i < CircuitGameCanvas.nameSlots; i++) {
            // The leading "" makes the whole expression string concatenation, so i + 1 is
            // converted to text instead of being added numerically; a null name in game.names is
            // printed as "null".
            g.drawString("" + (i + 1) + ") " + game.names[i] + " : " + game.scores[i], leftX, topY + lineSpace * (i + 1), Graphics.TOP|Graphics.LEFT);
        }

        g.setColor(0, 0, 0);
        // Only one soft-key label, Menu, is drawn on the left, since there is no further page.
        g.drawString("Menu", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The title is drawn before the page test, so all three pages share it. Page 0 shows Next and
     * Menu, page 1 only Menu on the left, and page 2 no soft-key label at all.
     */
    public void drawAboutPage(Graphics g) {
        int leftX = 25;
        int topY = 18;
        int lineSpace = 14;
        
        drawMenuBackground(g);
        
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("About ", leftX + 35, topY + 2, Graphics.TOP|Graphics.LEFT);

        if (aboutPage == 0){
            g.drawString("MunnaBhai M.B.B.S ", leftX, topY + lineSpace * 1, Graphics.TOP|Graphics.LEFT);
            g.drawString("v 1.1.2", leftX, topY + lineSpace * 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("20th January 2004", leftX, topY + lineSpace * 3, Graphics.TOP|Graphics.LEFT);
            g.drawString("Copyright 2004 ", leftX, topY + lineSpace * 4, Graphics.TOP|Graphics.LEFT);
            g.drawString("support@", leftX, topY + lineSpace * 5, Graphics.TOP|Graphics.LEFT);
            g.drawString("studio.example", leftX, topY + lineSpace * 6, Graphics.TOP|Graphics.LEFT);

            g.setColor(0, 0, 0);
            g.drawString("Next", 2, screenHeight - 10, Graphics.TOP|Graphics.LEFT);
            g.drawString("Menu", screenWidth - 28, screenHeight - 10, Graphics.TOP|Graphics.LEFT);
        }
        else if (aboutPage == 1){
            g.drawString("All rights reserved ", leftX, topY + lineSpace * 1, Graphics.TOP|Graphics.LEFT);

            g.setColor(0, 0, 0);
            g.drawString("Menu", 2, screenHeight - 10, Graphics.TOP|Graphics.LEFT);
        }
        else if (aboutPage == 2) {
            // Page 2 starts at row 0, y 18, the same band as the title at y 20, and runs eight
            // rows down to y 18 + 14 * 7 = 116.
            g.drawString("FOR TECHNICAL  ", leftX, topY + lineSpace * 0, Graphics.TOP|Graphics.LEFT);
            g.drawString("SUPPORT ", leftX, topY + lineSpace * 1, Graphics.TOP|Graphics.LEFT);
            g.drawString("CONTACT ", leftX, topY + lineSpace * 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("GAME PUBLISHER", leftX, topY + lineSpace * 3, Graphics.TOP|Graphics.LEFT);
            g.drawString("AT", leftX, topY + lineSpace * 4, Graphics.TOP|Graphics.LEFT);
            
            g.drawString("WIRELESS.SUPPORT", leftX, topY + lineSpace * 5, Graphics.TOP|Graphics.LEFT);
            g.drawString("(A)PUBLISHER.EXAMPLE", leftX, topY + lineSpace * 6, Graphics.TOP|Graphics.LEFT);
            g.drawString("", leftX, topY + lineSpace * 7, Graphics.TOP|Graphics.LEFT);

            
            g.setColor(0, 0, 0);
        }
    }

    /**
     * Repaints the background, then the cursor and four text rows 12 pixels apart at y 38, 50, 62
     * and 74.
     */
    public void drawOptions(Graphics g) {
        drawMenuBackground(g);


        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));


        // Writes the shared field, so the main menu and its cursor also use 12-pixel spacing until
        // drawPauseMenu resets it.
        lineHeight = 12;

        g.setColor(0, 0, 0);
        
        // Cursor y is 38 + 12 * (optionIndex + 1): 50 for optionIndex 0 (SOUND row), 62 for 1
        // (ON/OFF row), 74 for 2 (OK row); x is 28 with xOffset 0 and 16 with xOffset 1.
        g.drawImage(cursor, 28 - 12 * xOffset, 38 + lineHeight * (optionIndex + 1), Graphics.TOP | Graphics.LEFT);
        
        g.drawString("OPTIONS", 42, 38, Graphics.TOP | Graphics.LEFT);
        g.drawString("  SOUND ", 42, 50, Graphics.TOP | Graphics.LEFT);
        // The leading spaces indent the ON/OFF value under the SOUND label, since all these
        // strings share x 42.
        if (game.soundOn)
           g.drawString("        -ON", 42, 62, Graphics.TOP | Graphics.LEFT);
        else
           g.drawString("        -OFF", 42, 62, Graphics.TOP | Graphics.LEFT);
        g.drawString(" OK", 45, 74, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws a white box framed by two strips of dialog.png, then centred message lines and an OK
     * soft-key label.
     */
    public void drawDialog(Graphics g) {
        
        // gameOver takes precedence over roundCleared, and both take precedence over the level
        // intro and the lost-life messages. Only one dialog is drawn per call.
        if (game.gameOver) {
            g.setColor(255, 255, 255);
            g.fillRect(24, 32, 81, 60);

            // The clip limits the image to an 8-pixel strip at y 26 to 33, so only image rows 0 to
            // 7 form the top border; resetting the clip afterwards keeps later drawing unclipped.
            g.setClip(20, 26, 90, 8);
            g.drawImage(dialogImage, 20, 26, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            
            // Drawing the image at y 77 with a clip from y 85 to 92 shows image rows 8 to 15, so
            // the same image provides both the top and bottom border strips.
            g.setClip(20, 85, 90, 8);
            g.drawImage(dialogImage, 20, 77, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);

            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("Bole to  ", screenWidth / 2, 47, Graphics.TOP | Graphics.HCENTER);
            g.drawString("lag gayee na ", screenWidth / 2, 59, Graphics.TOP | Graphics.HCENTER);
            g.drawString("waat", screenWidth / 2, 71, Graphics.TOP | Graphics.HCENTER);
            g.drawString("OK", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
        }
        else if (game.roundCleared) {
            g.setColor(255, 255, 255);
            g.fillRect(24, 32, 81, 60);

            g.setClip(20, 26, 90, 8);
            g.drawImage(dialogImage, 20, 26, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            
            g.setClip(20, 85, 90, 8);
            g.drawImage(dialogImage, 20, 77, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);

            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("Dekha", screenWidth / 2, 47, Graphics.TOP | Graphics.HCENTER);
            g.drawString("apun jeet gaya", screenWidth / 2, 59, Graphics.TOP | Graphics.HCENTER);
            g.drawString("na", screenWidth / 2, 71, Graphics.TOP | Graphics.HCENTER);
            g.drawString("OK", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
        }
        else {
            // The intro dialog uses a taller box, 81 by 95 from y 22, with borders at y 16 and
            // 110; its six lines run from y 30 to 100 in 14-pixel steps.
            if (game.showIntro == true) {
                g.setColor(255, 255, 255);
                g.fillRect(24, 22, 81, 95);


                g.setClip(20, 16, 90, 8);
                g.drawImage(dialogImage, 20, 16, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                g.setClip(20, 110, 90, 8);
                g.drawImage(dialogImage, 20, 102, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                g.setColor(0, 0, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                // Only levels 1 to 7 have text; any other level still gets the empty box and the
                // OK label below.
                switch(game.world.level) {
                    case 1:
                        g.drawString("Bole to ", screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("Mammu ", screenWidth / 2, 44, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("apun teri ", screenWidth / 2, 58, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("waat ", screenWidth / 2, 72, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("lagane wala ", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("hai.", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                        break;
                    case 2:
                        g.drawString("Kya Mammu ", screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("dekha kya, ", screenWidth / 2, 44, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("kaisa laga ? ", screenWidth / 2, 58, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("ab aage  ", screenWidth / 2, 72, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("dekh mai ", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("kya karta hoon.", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                        break;
                    case 3:
                        g.drawString("Apun bola  ", screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("khelne ka  ", screenWidth / 2, 44, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("Toh", screenWidth / 2, 58, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("Khelne  ", screenWidth / 2, 72, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("ka ", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("kya?", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                        break;
                    case 4:
                        g.drawString("Arey chal na  ", screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("ruk kyon gaya  ", screenWidth / 2, 44, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("abhi toh bahut ", screenWidth / 2, 58, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("aage jaana  ", screenWidth / 2, 72, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("hai", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("samjha kya", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                        break;
                    case 5:
                        g.drawString("Sahi Bhai   ", screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("Kya khel   ", screenWidth / 2, 44, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("raha ", screenWidth / 2, 58, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("hai   ", screenWidth / 2, 72, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("Lagge reh", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("lagge reh", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                        break;
                    case 6:
                        g.drawString("Darr mat   ", screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("re ek     ", screenWidth / 2, 44, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("Jaddu ki  ", screenWidth / 2, 58, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("Japee    ", screenWidth / 2, 72, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("Le aur ", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("aage khel", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                        break;
                    case 7:
                        g.drawString("Bhai agar", screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("tu aise      ", screenWidth / 2, 44, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("hi khelta  ", screenWidth / 2, 58, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("  raha to apni     ", screenWidth / 2, 72, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("to nikal  ", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
                        g.drawString("padegi", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                        break;
                }
                g.drawString("OK", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);
                
            }
            else {
                // Same tall box as the intro; this branch is reached when none of gameOver,
                // roundCleared or showIntro is set.
                g.setColor(255, 255, 255);
                g.fillRect(24, 22, 81, 95);


                g.setClip(20, 16, 90, 8);
                g.drawImage(dialogImage, 20, 16, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                g.setClip(20, 110, 90, 8);
                g.drawImage(dialogImage, 20, 102, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                g.setColor(0, 0, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                // lives above 1 selects the first message; 1, 0 or a negative count selects the
                // second.
                if (game.lives > 1) {
                    g.drawString("Arey bas kya ", screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("tension nahi  ", screenWidth / 2, 44, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("lene ka ", screenWidth / 2, 58, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("Doh ", screenWidth / 2, 72, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("chance aur  ", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("hai na", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                }
                else {
                    // The second message starts at y 35 instead of 30, so its five visible lines
                    // sit lower in the same box; the last drawString at 105 is an empty string.
                    g.drawString("Ab toh bahut ", screenWidth / 2, 35, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("sambhalne ka  ", screenWidth / 2, 49, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("kya ", screenWidth / 2, 63, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("nahi toh apun ", screenWidth / 2, 77, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("khalaas.", screenWidth / 2, 91, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("", screenWidth / 2, 105, Graphics.TOP | Graphics.HCENTER);
                    
                }
                g.drawString("OK", 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);

            }
        }
    }

    /**
     * No background fill, so the box is drawn over whatever frame is already on screen. The box is
     * 81 by 65 from y 32, and its bottom border comes from the image drawn at y 82 with a clip
     * from y 90 to 97, which shows image rows 8 to 15.
     */
    public void drawPauseMenu(Graphics g) {
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));


        g.setColor(255, 255, 255);
        g.fillRect(24, 32, 81, 65);

        g.setClip(20, 26, 90, 8);
        g.drawImage(dialogImage, 20, 26, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, screenWidth, screenHeight);
        
        g.setClip(20, 90, 90, 8);
        g.drawImage(dialogImage, 20, 82, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, screenWidth, screenHeight);

        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0, 0, 0);
        // Writes the shared field back to 14, which also restores the main-menu spacing after
        // drawOptions or drawGameOver.
        lineHeight = 14;
        if (optionIndex == 0) {
            // The clip window starts at x 33 and is the cursor's width minus 20 wide, so only the
            // cursor's left part shows. With xOffset 0 the image is drawn at 28 + 5 = 33, matching
            // the window, and y is 38 + 14 + 1 = 53, next to Resume at 52.
            g.setClip(33, 38 + lineHeight * (optionIndex + 1) + 1, cursor.getWidth() - 20, cursor.getHeight());
        
            g.drawImage(cursor, 28 - 12 * xOffset + 5, 38 + lineHeight * (optionIndex + 1) + 1, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        else {
           // This branch uses lineHeight * optionIndex without the + 1, so optionIndex 2 gives y
           // 38 + 28 + 1 = 67, next to Main at 66.
           g.setClip(33, 38 + lineHeight * optionIndex + 1, cursor.getWidth() - 20, cursor.getHeight());
        
            g.drawImage(cursor, 28 - 12 * xOffset + 5, 38 + lineHeight * optionIndex + 1, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight); 
        
            
        }
        
        g.drawString("Paused", 42, 38, Graphics.TOP | Graphics.LEFT);
        g.drawString(" Resume ", 42, 52, Graphics.TOP | Graphics.LEFT);
        g.drawString(" Main", 45, 66, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws a full screen with the score and Main as its only option, highlighted in red at y 82
     * next to the cursor at (16, 83).
     */
    public void drawGameOver(Graphics g) {
        drawMenuBackground(g);
        g.drawImage(cursor, 16, 48 + 35, Graphics.TOP | Graphics.LEFT);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Game over ", 37, 37, Graphics.TOP | Graphics.LEFT);
        g.drawString("Your score: ", 37, 49, Graphics.TOP | Graphics.LEFT);
        // The empty-string prefix turns the integer score into text for drawString.
        g.drawString("" + game.points, 47, 61, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 0, 0);
        g.drawString("Main", 47, 48 + 34, Graphics.TOP | Graphics.LEFT);
        // This write leaves the shared spacing at 12, so a main menu drawn next uses 12-pixel rows
        // until drawPauseMenu sets 14 again.
        lineHeight = 12;
        
    }
}
