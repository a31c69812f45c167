import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The SeasonsSmiley MIDlet: it builds the screens, plays the intro music and repaints the current
 * canvas while it runs, since both canvases advance one step per paint.
 */
public final class SeasonsSmiley_N240_320 extends MIDlet implements Runnable {
    Display display;
    MainCanvas mainCanvas;
    SmileyCanvas gameCanvas;
    NameEntryForm nameEntryForm;
    ScoreboardCanvas scoreboardCanvas;
    CompeteCanvas competeCanvas;
    HighScores highScores;
    Player introSound;
    /**
     * Subscriber id and hash from the JAD, sent with the portal and score server requests.
     */
    String subId, hash;
    private boolean running;

    protected void startApp() {
        display = Display.getDisplay(this);
        // getAppProperty gives null for an absent attribute, and string joining then sends "null"
        // in requests.
        subId = getAppProperty("sub_id");
        hash = getAppProperty("hash");
        // MainCanvas's intro reads gameCanvas, so the game canvas comes first.
        gameCanvas = new SmileyCanvas(this);
        mainCanvas = new MainCanvas(this);
        highScores = new HighScores();
        // A sound that fails to load only leaves introSound null; the game still starts.
        try {
            introSound = Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"), "audio/midi");
        } catch (Exception e) {
            System.out.println("Intro sound not loaded " + e);
        }
        display.setCurrent(mainCanvas);
        // Set before the thread starts, so the loop does not end at once.
        running = true;
        new Thread(this).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // The frame loop stops after its current sleep.
        running = false;
        try {
            // If the sound never loaded, introSound is null here and the exception is only
            // printed.
            introSound.stop();
        } catch (Exception e) {
            System.out.println("Exception in Stopping Intro Sound " + e);
        }
    }

    /**
     * The frame loop: repaints the current canvas every 50 ms.
     */
    public void run() {
        while (running) {
            Displayable current = display.getCurrent();
            // Only canvases are repainted; forms and alerts such as the name entry are left alone.
            if (current instanceof Canvas) {
                ((Canvas) current).repaint();
            }
            try {
                // 50 ms a frame, about 20 frames a second. Game speed follows it, since each paint
                // advances one step.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }
}
