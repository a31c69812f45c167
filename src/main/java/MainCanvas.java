/*
 * Runs the menu side of the game as a state machine keyed by the string field state. The first
 * "loading" paint starts run on a background thread, which loads the menu images and then sets
 * loaded. paint draws whichever screen state names: intro, menu, in-game submenu, instructions,
 * top score, about, or the two score-sharing screens. keyPressed and keyReleased change state, the
 * selected item and the scroll direction, and switch to other screens through midlet.display. They
 * also read and write midlet.gameCanvas fields. NameEntryForm sets state and menuSelectedItem
 * directly to open the "wannacompete" screen.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This is the Main Canvas of MIDlet, this displays Intro, Menu and Submenu.
 */
public final class MainCanvas extends FullCanvas implements Runnable {
    /**
     * The MIDlet of the SeasonsSmiley Application
     */
    private SeasonsSmiley_N240_320 midlet;
    /**
     * Up and down arrow images
     */
    Image arrupImage, arrdownImage;

    /**
     * Images of menu
     */
    Image buttonOver1Image, buttonEnableImage;
    /**
     * Logo Image for intro
     */
    private Image logoImage;
    /**
     * Intro Image
     */
    private Image introImage;
    /**
     * Menu Background
     */
    Image menuBackground;
    /**
     * An Image of snow
     */
    Image snowImage1,/**
     * An image of snow one
     */
    snowImage2;
    /**
     * Main Menu
     */
    private String[] gMenu = {"Start Game", "Instructions", "Sound(on)", "Top Score", "Global Scorecard",
        "About Snowpeak", "Mobile Space", "Exit"
    };
    /**
     * Sub Menu of the Game, starts during the Game
     */
    private String[] subMenu = {"Continue", "New Game", "Menu", "Exit"};
    /**
     * Information about the Game, this information is displayed in the About
     */
    private String[] information = {"SeasonsSmiley", "www.snowpeak.example",
        "CopyRight 2007", "Snowpeak All ", "Rights Reserved.", "Snowpeak Presents",
        "SeasonsSmiley.", "In case of technical", "problems, please", "contact Snowpeak ", "at support",
        "snowpeak.example "
    };
    /**
     * Instructions to play the SeasonsSmiley game.
     */
    private String[] explanation = {"Keep Joystick", "pressed to keep",
        "Smiley from", "falling off the", "window. Avoid the", "water droplets",
        "that will destroy", "Smiley and travel", "as far as you can ", "on the frosted",
        "window"
    };
    /**
     * String state to manipulate between Loading, Intro, Menu and the other screens.
     */
    String state = "loading";
    /**
     * Menu and Submenu, to keep information what item is selected.
     */
    int menuSelectedItem = 0;
    /**
     * Frames spent in the current state: in "loading" it is the progress bar width, growing by 5
     * per frame up to 150, and in "intro" it keeps counting up; it is never reset.
     */
    private int counter = 0;
    /**
     * Vertical offset added to every instruction line's y. It is 0 when unscrolled and only goes
     * negative, in steps of 5. Choosing Instructions from the menu resets it to 0, so that screen
     * always opens at the top.
     */
    private int movementY;
    /**
     * Scroll direction for the instructions: 0 is idle, 1 is up (set by the up keys) and 2 is down
     * (set by the down keys). keyReleased puts it back to 0, and paint moves the text one 5-pixel
     * step per frame while it is nonzero.
     */
    private int scrollInstuction = 0;
    /**
     * Number of painted frames
     */
    private int frm = 0;
    /**
     * Set by the loader thread once it is done with the images; until then neither the intro nor
     * the menu may be shown.
     */
    private volatile boolean loaded;
    /**
     * Size of the 176x208 drawing area; paint clears w by h with white at the start of every
     * frame.
     */
    private int w, h;
    /**
     * To generate some Snow Flakes
     */
    static Snowflake[] snow = new Snowflake[100];
    Random random = new Random();
    /**
     * Constructor that takes the MIDlet this canvas belongs to
     * @param midlet
     */
    MainCanvas(SeasonsSmiley_N240_320 midlet) {
        this.midlet = midlet;
        // 176x208 matches the clip that paint sets outside loading and intro, so the cleared box
        // lines up with the centred menu area.
        w = 176;
        h = 208;
        // The logo is loaded here and not in run because the loading screen draws it from the
        // first frame, which is the frame that starts the loader thread. If loading fails,
        // logoImage stays null.
        try {
            logoImage = Image.createImage("/logo.png");
        } catch (Exception e) {
            System.out.println("logo exception" + e);
        }
        // snow is static, so each new MainCanvas replaces all 100 flakes shared by every instance.
        // Each flake is built with this canvas.
        for (int i = 0; i < 100; i++) {
            snow[i] = new Snowflake(this);
        }
    }
    /**
     *  This run method loads the images of the menus
     */
    public final void run() {
        // One failing image skips the loads after it and leaves those fields null. loaded is still
        // set afterwards, so the loading screen does not wait forever.
        try {
            //loads images,
            arrupImage = Image.createImage("/arrup.png");
            arrdownImage = Image.createImage("/arrdown.png");
            buttonOver1Image = Image.createImage("/menu_btn_over.png");
            buttonEnableImage = Image.createImage("/menu_btn.png");
            introImage = Image.createImage("/intro.png");
            menuBackground = Image.createImage("/menu1.png");
            snowImage1 = Image.createImage("/snow1.png");
            snowImage2 = Image.createImage("/snow2.png");
            System.out.println("images loaded");
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
        // loaded is volatile so that paint, running on the UI thread, sees this write made on the
        // loader thread.
        loaded = true;
    }
    /**
     * This method draws some images and sets the global state variables.
     * Like when state is loading draws an image and fills rectangle with color box.
     *@param g
     */
    public final void paint(Graphics g) {
        // Outside loading and intro, the whole 240x320 screen is painted dark blue. The origin is
        // then moved by (32,56) and clipped to 176x208, which centres the menu area: 32+176+32 =
        // 240 and 56+208+56 = 320.
        if (!state.equals("loading") && !state.equals("intro")) {
            g.setColor(0, 0, 0x0A);
            g.fillRect(0, 0, 240, 320);
            g.translate(32, 56);
            g.setClip(0, 0, 176, 208);
        }
        g.setColor(0xffffff);
        g.fillRect(0, 0, w, h);
        frm++;
        if (state.equals("loading")) {
            //first screen
            g.setColor(0x000000);
            g.fillRect(0, 0, 240, 320);
            // counter is 0 only on the first loading frame, because that frame raises it to 5 and
            // nothing resets it. The loader thread therefore starts once per canvas.
            if (counter == 0) {
                Thread t = new Thread(this);
                t.start();
            }
            // (120,160) is the centre of the 240x320 screen.
            g.drawImage(logoImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0xFFFFFF);
            g.fillRect(45, 302, 150, 8);
            g.setColor(0x0000FF);
            // The bar is 150 pixels wide and fills 5 pixels per frame, so the intro state is
            // reached after 30 painted frames, or later if the images are not loaded by then.
            g.fillRect(45, 302, counter, 8);
            if (counter < 150) {
                counter = counter + 5;
            }
            // Both conditions are needed. If the bar reaches 150 before run finishes, the full bar
            // keeps being redrawn until loaded turns true.
            if (counter >= 150 && loaded) {
                state = "intro";
            }
        } else if (state.equals("intro")) {
            // The player's start is called on every painted intro frame while sound is on.
            // Exceptions are printed and ignored so the intro still draws.
            if (midlet.gameCanvas.soundOn == true) {
                try {
                    midlet.introSound.start();
                } catch (Exception e) {
                    System.out.println("exception caught");
                }
            }
            counter++;
            //Drawing Intro Image
            g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            // Each snow loop sits in a try with an empty catch. An exception from one flake ends
            // the snow for that frame, but paint goes on.
            try {
                for (int counterw = 0; counterw < 100; counterw++) {
                    snow[counterw].draw(g);
                }
            } catch (Exception e) {
            }
        } else if (state.equals("submenu")) {
            //sub menu
            int canvasWidth, canvasHeight;
            // Four submenu buttons, 20 pixels apart, with tops at y = 59, 79, 99 and 119. The
            // selected one uses buttonEnableImage and the rest use buttonOver1Image.
            canvasWidth = 176;
            canvasHeight = 208;
            g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            for (int counter15 = 0; counter15 < subMenu.length; counter15++) {
                if (counter15 == menuSelectedItem) {
                    g.drawImage(buttonEnableImage, canvasWidth / 2, 60 + counter15 * 20 - 1, Graphics.TOP | Graphics.HCENTER);
                } else {
                    g.drawImage(buttonOver1Image, canvasWidth / 2, 60 + counter15 * 20 - 1, Graphics.TOP | Graphics.HCENTER);
                }
            }
            // Snow is drawn over the buttons but before the labels, so the text stays above the
            // flakes.
            try {
                for (int counter16 = 0; counter16 < 100; counter16++) {
                    snow[counter16].draw(g);
                }
            } catch (Exception e) {
            }
            // Labels sit at 60 + i*20 + 3, which is 4 pixels below their button's top at 60 + i*20
            // - 1.
            for (int counter17 = 0; counter17 < subMenu.length; counter17++) {
                TextRenderer.drawText(g, subMenu[counter17], canvasWidth / 2, 60 + counter17 * 20 + 3, Graphics.TOP | Graphics.LEFT);
            }
            g.setClip(0, 0, canvasWidth, canvasHeight);
        } else if (state.equals("menu")) {
            //menu
            int canvasWidth, canvasHeight;
            canvasWidth = 176;
            canvasHeight = 208;
            // Stopping the intro sound on each menu frame ends the intro music however the menu
            // was reached. Errors are only printed.
            try {
                midlet.introSound.stop();
            } catch (Exception e) {
                System.out.println("Exception in Playing Intro Sound " + e);
            }
            g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            // The first item becomes "Continue" while a game is running and "Play Again" after it
            // ends. Before any game it stays "Start Game". The new text is written into gMenu, so
            // it stays there.
            if (midlet.gameCanvas.gameStarted == 1 && midlet.gameCanvas.gameOver == 0) {
                gMenu[0] = "Continue";
            } else if (midlet.gameCanvas.gameStarted == 1 && midlet.gameCanvas.gameOver == 1) {
                gMenu[0] = "Play Again";
            }
            // Eight buttons with tops from 39 to 179, at 40 + i*20 - 1.
            for (int counter1 = 0; counter1 < gMenu.length; counter1++) {
                if (counter1 == menuSelectedItem) {
                    g.drawImage(buttonEnableImage, canvasWidth / 2, 40 + counter1 * 20 - 1, Graphics.TOP | Graphics.HCENTER);
                } else {
                    g.drawImage(buttonOver1Image, canvasWidth / 2, 40 + counter1 * 20 - 1, Graphics.TOP | Graphics.HCENTER);
                }
            }
            try {
                for (int counterw = 0; counterw < 100; counterw++) {
                    snow[counterw].draw(g);
                }
            } catch (Exception e) {
            }
            // This loop's own counter variable hides the field counter, so the field is not
            // changed here.
            for (int counter = 0; counter < gMenu.length; counter++) {
                TextRenderer.drawText(g, gMenu[counter], canvasWidth / 2, 40 + counter * 20 + 3, Graphics.TOP | Graphics.LEFT);
            }
            //reset clipping
            g.setClip(0, 0, canvasWidth, canvasHeight);
        } else if (state.equals("instruction")) {
            //instruction
            int canvasWidth, canvasHeight;
            int counter10;
            canvasWidth = 176;
            canvasHeight = 208;
            g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "Instructions", canvasWidth / 2, 19, Graphics.TOP | Graphics.LEFT);
            // Clips the text to y 40 up to 168 (208 - 80 = 128 pixels high), so scrolled lines
            // outside that band are hidden.
            g.setClip(0, 40, canvasWidth, canvasHeight - 80);
            for (counter10 = 0; counter10 < explanation.length; counter10++) {
                // Line i is drawn at 40 + i*14 + movementY. With 11 lines, the last one sits at
                // 180 when unscrolled.
                TextRenderer.drawText(g, explanation[counter10], canvasWidth / 2 - 2, 40 + counter10 * 14 + movementY, Graphics.TOP | Graphics.LEFT);
            }
            g.setClip(0, 0, canvasWidth, canvasHeight);
            int counter41 = 0;
            try {
                for (; counter41 < 100; counter41++) {
                    snow[counter41].draw(g);
                }
            } catch (Exception e) {
            }
            // 40 + 11*14 = 194 > 168, so scrolling is active. Scrolling down stops at movementY =
            // -30: at -25, 194 - 25 = 169 > 168 gives one more step, and at -30, 164 is not > 168.
            if ((40 + explanation.length * 14) > (canvasHeight - 40)) {
                if (scrollInstuction == 1) {
                    // Scrolling up stops once movementY is back at 0; scrolling down stops once
                    // the last line is above canvasHeight - 40, where the lines are clipped.
                    if (movementY < 0) {
                        movementY = movementY + 5;
                    }
                } else if (scrollInstuction == 2) {
                    if ((40 + explanation.length * 14) + movementY > canvasHeight - 40) {
                        movementY = movementY - 5;
                    }
                }
            }
            // Font.getFont(0, 1, 8) selects the system face, bold style and small size in MIDP.
            g.setFont(Font.getFont(0, 1, 8));
            TextRenderer.drawText(g, "Back", canvasWidth - 30, canvasHeight - 15, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, canvasWidth, canvasHeight);
        } else if (state.equals("topscore")) {
            //Top Score
            int canvasWidth, canvasHeight;
            int loop;
            canvasWidth = 176;
            canvasHeight = 208;
            g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "Top Score", canvasWidth / 2, 35, Graphics.TOP | Graphics.LEFT);
            g.setFont(Font.getFont(0, 0, 8));
            // Scores are reloaded into the static HighScores arrays on every frame. All but the
            // last slot are drawn, 20 pixels apart from y = 68, with names at x = 35 and scores at
            // x = 135. NameEntryForm writes a new entry into that last slot before sorting.
            HighScores.load(HighScores.names, HighScores.scores);
            for (loop = 0; loop < HighScores.scores.length - 1; loop++) {
                TextRenderer.drawText(g, "" + HighScores.names[loop], 35, loop * 20 + 65 + 3, Graphics.TOP | Graphics.LEFT);
                TextRenderer.drawText(g, "" + HighScores.scores[loop], 35 + 100, loop * 20 + 65 + 3, Graphics.TOP | Graphics.LEFT);
            }
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.setColor(0x000000);
            g.setFont(Font.getFont(0, 1, 8));
            TextRenderer.drawText(g, "Back", canvasWidth - 30, canvasHeight - 15, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, canvasWidth, canvasHeight);
            int counter11 = 0;
            try {
                for (; counter11 < 100; counter11++) {
                    snow[counter11].draw(g);
                }
            } catch (Exception e) {
            }
        } else if (state.equals("wannacompete")) {
            //Global Score Card
            int canvasWidth, canvasHeight;
            canvasWidth = 176;
            canvasHeight = 208;
            // This screen is reached from NameEntryForm after the name is entered or cancelled.
            // The left softkey ("Yes") opens a new CompeteCanvas, and the right softkey returns to
            // the menu.
            g.setColor(96, 155, 243);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.setColor(0, 0, 128);
            g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "Submit your score", canvasWidth / 2, 40, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "to compete with", canvasWidth / 2, 55, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "gamers all round", canvasWidth / 2, 70, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "the globe.", canvasWidth / 2, 85, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "(This feature will", canvasWidth / 2, 100, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "depend on carrier", canvasWidth / 2, 115, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "networks and", canvasWidth / 2, 130, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "handset", canvasWidth / 2, 145, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "compatibility.)", canvasWidth / 2, 160, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "Yes", 35, canvasHeight - 25, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "No", canvasWidth - 25, canvasHeight - 25, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, canvasWidth, canvasHeight);
            int counter11 = 0;
            try {
                for (; counter11 < 100; counter11++) {
                    snow[counter11].draw(g);
                }
            } catch (Exception e) {
            }
        } else if (state.equals("about")) {
            //About Canvas
            int canvasWidth, canvasHeight;
            canvasWidth = 176;
            canvasHeight = 208;
            g.setColor(0x000000);
            g.setFont(Font.getFont(0, 1, 8));
            g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            //显示about这个界面
            TextRenderer.drawText(g, "About Snowpeak ", canvasWidth / 2, 10, Graphics.TOP | Graphics.LEFT);
            g.setFont(Font.getFont(0, 0, 8));
            // Twelve lines, 13 pixels apart, from y = 36 to 36 + 11*13 = 179.
            for (int counter3 = 0; counter3 < information.length; counter3++) {
                TextRenderer.drawText(g, information[counter3], canvasWidth / 2 - 2, 30 + counter3 * 13 + 6, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(0xFF0000);
            g.setFont(Font.getFont(0, 1, 8));
            g.drawString("@", canvasWidth - 40, canvasHeight - 45, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "Back", canvasWidth - 30, canvasHeight - 15, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, canvasWidth, canvasHeight);
            int counter11 = 0;
            try {
                for (; counter11 < 100; counter11++) {
                    snow[counter11].draw(g);
                }
            } catch (Exception e) {
            }
        } else if (state.equals("HOF")) {
            //Global Score Card
            int canvasWidth, canvasHeight;
            canvasWidth = 176;
            canvasHeight = 208;
            // The "Continue" label matches the left softkey, which opens a new ScoreboardCanvas.
            // "Back" matches the right softkey, which returns to the menu.
            g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "Global Scorecard", canvasWidth / 2, 30, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "Retrieval of ", canvasWidth / 2, 60, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "Global Scorecard ", canvasWidth / 2, 75, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "will depend on ", canvasWidth / 2, 90, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "carrier networks", canvasWidth / 2, 105, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "and handset", canvasWidth / 2, 120, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "compatibility.", canvasWidth / 2, 135, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "Back", canvasWidth - 30, canvasHeight - 25, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, "Continue", 50, canvasHeight - 25, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, canvasWidth, canvasHeight);
            int counter11 = 0;
            try {
                for (; counter11 < 100; counter11++) {
                    snow[counter11].draw(g);
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * This method manages menu key presses.
     * When ever user pressed any key corresponding action is taken place.
     * Depends on user menu items like submenu, menu or intro.
     * Each key has different action according Game States.
     *@param keyCode
     */
    public final void keyPressed(int keyCode) {
        // Each direction is handled by a negative key code paired with a keypad digit: -1 or '2'
        // moves the selection up, and -2 or '8' moves it down. -5 or '5' selects, and -6 and -7
        // are the left and right softkeys.
        switch (keyCode) {
         // The right softkey returns to the menu from any state, even during loading or intro, once
         // the images are loaded.
         case -7://Right softkey
                // Waiting for loaded keeps the menu from drawing before its images exist.
                if (loaded) {
                    state = "menu";
                }
                break;
         case -6://Left softkey
                // The left softkey acts only on the "HOF" and "wannacompete" screens and does
                // nothing elsewhere.
                if (state.equals("HOF")) {
                    //remove reference of previous hscreen
                    midlet.scoreboardCanvas = new ScoreboardCanvas(midlet);
                    midlet.display.setCurrent(midlet.scoreboardCanvas);
                } else if (state.equals("wannacompete")) {
                    //remove reference of previous hscreen
                    midlet.competeCanvas = new CompeteCanvas(midlet);
                    midlet.display.setCurrent(midlet.competeCanvas);
                }
                break;
         case -1:
         case '2':
                if (state.equals("menu")) {
                    menuSelectedItem--;
                    // The selection wraps: moving up from 0 lands on the last item, which is 7 in
                    // the menu and 3 in the submenu. menuSelectedItem is shared by both lists.
                    if (menuSelectedItem < 0) {
                        menuSelectedItem = gMenu.length - 1;
                    }
                } else if (state.equals("submenu")) {
                    menuSelectedItem--;
                    if (menuSelectedItem < 0) {
                        menuSelectedItem = subMenu.length - 1;
                    }
                } else if (state.equals("instruction")) {
                    // This only records the direction; paint applies the movement each frame until
                    // the key is released.
                    scrollInstuction = 1;
                }
                break;
         case -2:
         case '8':
                if (state.equals("menu")) {
                    menuSelectedItem++;
                    if (menuSelectedItem > gMenu.length - 1) {
                        menuSelectedItem = 0;
                    }
                } else if (state.equals("submenu")) {
                    menuSelectedItem++;
                    if (menuSelectedItem > subMenu.length - 1) {
                        menuSelectedItem = 0;
                    }
                } else if (state.equals("instruction")) {
                    scrollInstuction = 2;
                }
                break;
         // Left and right keys are accepted but do nothing on these screens.
         case -3:
         case '4':
                break;
         case -4:
         case '6':
                break;
         case -5:
         case '5':
                // In the intro, select goes straight to the menu; the right softkey does the same
                // once loading is done.
                if (state.equals("intro")) {
                    state = "menu";
                } else if (state.equals("menu")) {
                    if (menuSelectedItem == 0) {
                        // If the last game has ended, the larger of dist and highscore is kept
                        // before the reset. For example, dist 120 over highscore 90 makes
                        // highscore 120. gameOver is then cleared and the game canvas is shown.
                        midlet.gameCanvas.gameStarted = 1;
                        if (midlet.gameCanvas.gameOver == 1) {
                            if (midlet.gameCanvas.dist > midlet.gameCanvas.highscore) {
                                midlet.gameCanvas.highscore = midlet.gameCanvas.dist;
                            }
                            midlet.gameCanvas.resetGame();
                            midlet.gameCanvas.gameOver = 0;
                        }
                        midlet.display.setCurrent(midlet.gameCanvas);
                    } else if (menuSelectedItem == 1) {
                        movementY = 0;
                        state = "instruction";
                    } else if (menuSelectedItem == 2) {
                        //Sound on off
                        if (gMenu[menuSelectedItem].equals("Sound(on)")) {
                            gMenu[menuSelectedItem] = "Sound(off)";
                            midlet.gameCanvas.soundOn = false;
                        } else if (gMenu[menuSelectedItem].equals("Sound(off)")) {
                            gMenu[menuSelectedItem] = "Sound(on)";
                            midlet.gameCanvas.soundOn = true;
                        }
                    } else if (menuSelectedItem == 3) {
                        state = "topscore";
                    } else if (menuSelectedItem == 4) {
                        //HallofFame Screen.
                        state = "HOF";
                    } else if (menuSelectedItem == 5) {
                        state = "about";
                    } else if (menuSelectedItem == 6) {
                        try {
                            // The request string is built from the MIDlet's subId and hash and
                            // handed to platformRequest. Any exception is printed.
                            String url =
                                    "http://portal.example/phone/index.asp?sub_id=" + midlet.subId + "&hash=" + midlet.hash;
                            //Call Platform Request to open 
                            midlet.platformRequest(url);
                        } catch (Exception e) {
                            System.out.println("Exception Caught " + e);
                        }
                    } else if (menuSelectedItem == 7) {
                        //exit
                        destroy();
                    }
                } else if (state.equals("submenu")) {
                    //Selection of any Item from SubMenu like Continue, New Game, Menu and Exit
                    if (menuSelectedItem == 0) {
                        //continue
                        midlet.display.setCurrent(midlet.gameCanvas);
                        // Continue shows the game canvas and clears paused. Level and highscore
                        // are left as they were.
                        midlet.gameCanvas.paused = false;
                    } else if (menuSelectedItem == 1) {
                        //new game
                        midlet.gameCanvas.level = 0;
                        midlet.gameCanvas.highscore = 0;
                        midlet.gameCanvas.resetGame();
                        midlet.gameCanvas.gameOver = 0;
                        midlet.display.setCurrent(midlet.gameCanvas);
                    } else if (menuSelectedItem == 2) {
                        //menu
                        state = "menu";
                        // The selection is reset so the main menu opens on its first item.
                        menuSelectedItem = 0;
                    } else if (menuSelectedItem == 3) {
                        //exit
                        destroy();
                    }
                }
                break;
        }
    }
    /** 
     * This method handles released keys; releasing up or down stops scrolling the instructions.
     *@param keyCode
     */
    public final void keyReleased(int keyCode) {
        // Clearing scrollInstuction on release means the instructions scroll only while up or down
        // is held.
        switch (keyCode) {
         case (-1):
         case ('2'):
                if (state.equals("instruction")) {
                    scrollInstuction = 0;
                }
                break;
         case (-2):
         case ('8'):
                if (state.equals("instruction")) {
                    scrollInstuction = 0;
                }
                break;
        }
    }
    /**
     * To destroy the application this method used.
     * After calling this method "destroyApp" in MIDlet will be call.
     */
    private void destroy() {
        // Both the menu's and the submenu's Exit items call this. destroyApp(false) runs before
        // notifyExit is called.
        midlet.destroyApp(false);
        WRAPPER.notifyExit(midlet);
    }
}
