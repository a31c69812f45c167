import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet in MicroEmulator, headless, with the JAD's attributes, and plays it as a person
 * would: keys on the current canvas, waits while its frame loop runs, and what a screen draws.
 */
class Game extends Graphics {
    /**
     * Key codes as passed to keyPressed: negative values for fire, the soft keys and the arrows.
     */
    static final int FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2;
    static SeasonsSmiley_N240_320 midlet;

    static SeasonsSmiley_N240_320 start() {
        // "--rms memory" keeps the record stores in memory, and "--propertiesjad" supplies
        // score_url, sub_id and hash.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                "--propertiesjad", "SeasonsSmiley_N240_320.jad", "SeasonsSmiley_N240_320"});
        midlet = (SeasonsSmiley_N240_320) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /** Starts the MIDlet and goes past loading and the intro to the main menu. */
    static SeasonsSmiley_N240_320 toMenu() {
        start();
        // Fire is pressed only once the intro is showing.
        waitFor(() -> midlet.mainCanvas.state.equals("intro"));
        press(FIRE);
        return midlet;
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    /** Waits until the display shows this screen: the host shows a new screen a moment later. */
    static void shows(Displayable screen) {
        waitFor(() -> current() == screen);
    }

    /** Start Game (or Continue, or Play Again) from the main menu. */
    static SmileyCanvas startRun() {
        choose(0);
        shows(midlet.gameCanvas);
        return midlet.gameCanvas;
    }

    /** Presses and releases a key on the current canvas. */
    static void press(int key) {
        hold(key);
        release(key);
    }

    static void hold(int key) {
        if (current() instanceof MainCanvas) {
            midlet.mainCanvas.keyPressed(key);
        } else {
            midlet.gameCanvas.keyPressed(key);
        }
    }

    static void release(int key) {
        if (current() instanceof MainCanvas) {
            midlet.mainCanvas.keyReleased(key);
        } else {
            midlet.gameCanvas.keyReleased(key);
        }
    }

    /** Moves the main menu's selection to an item and runs it. */
    static void choose(int item) {
        // Steps down until the item is selected. An item that is never reached loops here with no
        // timeout.
        while (midlet.mainCanvas.menuSelectedItem != item) {
            press(DOWN);
        }
        press(FIRE);
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms and fails the test after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Start Game from the main menu, fire past the credits, wait for some distance, then launch and
     * release so that the smiley sinks to the ground; ends on the "wiped out" box.
     */
    static int playRun() {
        SmileyCanvas run = startRun();
        press(FIRE);
        // Launches after a distance of 3, or at once if the run is already falling.
        waitFor(() -> run.dist >= 3 || run.falling == 1);
        press(FIRE);
        // Both flags are set once the game over box is up.
        waitFor(() -> run.finished == 1 && run.gameOver == 1);
        return run.dist;
    }

    /** The host's command on a screen with this label, as its soft key would send it. */
    static void command(Displayable screen, String label) throws Exception {
        // getCommands is not public, so reflection reads the commands the soft keys would offer.
        java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (Vector<?>) commands.invoke(screen)) {
            if (((Command) command).getLabel().equals(label)) {
                // Sent through the display, so the screen's own listener gets it as if from a soft
                // key.
                MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction((Command) command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** One frame of a canvas, painted into this recorder. */
    static Game paint(Displayable screen) {
        Game frame = new Game();
        if (screen instanceof MainCanvas) {
            ((MainCanvas) screen).paint(frame);
        } else if (screen instanceof SmileyCanvas) {
            ((SmileyCanvas) screen).paint(frame);
        } else {
            ((ScoreboardCanvas) screen).paint(frame);
        }
        return frame;
    }

    /** What the frame drew: its strings, and each image with its place on the screen. */
    final List<String> texts = new ArrayList<String>();
    final List<Object[]> images = new ArrayList<Object[]>();

    /** Where the frame drew an image of this size, or null. */
    int[] image(int width, int height) {
        for (Object[] drawn : images) {
            Image image = (Image) drawn[0];
            if (image.getWidth() == width && image.getHeight() == height) {
                return (int[]) drawn[1];
            }
        }
        return null;
    }

    /** The y of each place the frame drew these images. */
    List<Integer> ys(Image... these) {
        List<Integer> ys = new ArrayList<Integer>();
        for (Object[] drawn : images) {
            if (Arrays.asList(these).contains(drawn[0])) {
                ys.add(((int[]) drawn[1])[1]);
            }
        }
        return ys;
    }

    /**
     * Keeps the text only; position and anchor are dropped.
     */
    public void drawString(String text, int x, int y, int anchor) {
        texts.add(text);
    }

    public void drawImage(Image image, int x, int y, int anchor) {
        // A missing image fails at once, as a real Graphics would.
        if (image == null) {
            throw new NullPointerException();
        }
        // Adds the current translation, so positions are screen positions; the scoreboard's
        // centring shows in them.
        images.add(new Object[] {image, new int[] {x + getTranslateX(), y + getTranslateY()}});
    }

    /**
     * Colours, fonts, clips and fills are not recorded.
     */
    public void setColor(int rgb) {
    }

    public void setColor(int red, int green, int blue) {
    }

    public void setFont(Font font) {
    }

    public void setClip(int x, int y, int width, int height) {
    }

    public void fillRect(int x, int y, int width, int height) {
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
    }
}
