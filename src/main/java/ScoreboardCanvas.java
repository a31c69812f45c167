/*
 * Loads a score table over HTTP and draws it on a 176x208 area centred on the screen. handleLink
 * stores the request URL and starts run on a new thread. run opens the connection, checks the
 * status, then receive turns each "player score" line into the players and scores vectors. The UI
 * thread reads those vectors, the error and loading in paint, and Back may close the connection
 * while the load thread is still reading. CompeteCanvas reuses all of this with a score added to
 * the query.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Global Scorecard: loads the table from the score server named by the JAD's score_url and shows
 * it, best first. Back returns to the main menu.
 */
class ScoreboardCanvas extends Canvas implements HostScreen, ResponseHandler, CommandListener, Runnable {
    private final SeasonsSmiley_N240_320 midlet;
    private final String title;
    final Command backCommand = new MenuCommand("Back to the menu", "Back", Command.BACK, 1);
    /**
     * The table as the server sent it: players and their scores, best first.
     */
    final Vector players = new Vector(), scores = new Vector();
    /**
     * Null while there is no failure to show; paint checks loading before this, so a load in
     * progress hides an old error.
     */
    String error;
    boolean loading;
    /**
     * Written by handleLink before the thread starts, so run always sees the full URL.
     */
    private String request;
    /**
     * Set on the load thread and closed by cancel, which Back may call from the UI thread.
     */
    private HttpConnection connection;

    ScoreboardCanvas(SeasonsSmiley_N240_320 midlet) {
        // An empty extra leaves the query as sub_id and hash alone, e.g.
        // "sub_id=player1&hash=0a1b2c3d".
        this(midlet, "Global Scorecard", "");
    }

    /**
     * Builds the screen and sends its request, with sub_id, hash and the extra query, as a link.
     * @param midlet
     * @param title
     * @param extra
     */
    ScoreboardCanvas(SeasonsSmiley_N240_320 midlet, String title, String extra) {
        this.midlet = midlet;
        this.title = title;
        setCommandListener(this);
        // The query is built as sub_id, then hash, then extra verbatim, so extra must start with
        // "&" (CompeteCanvas passes "&score=N").
        new UrlCommandListener(this, midlet.getAppProperty("score_url"),
                "sub_id=" + midlet.subId + "&hash=" + midlet.hash + extra).commandAction(null, null);
    }

    /**
     * Loads url with extra as its query on a thread of its own.
     */
    public void handleLink(String url, String extra) {
        request = url + "?" + extra;
        new Thread(this).start();
    }

    public void run() {
        // The back command is passed to the task along with this screen. Its start, finish and
        // fail calls bracket the load below.
        Task task = new WrappedTask(this, new CommandTask(this, backCommand));
        task.start();
        try {
            prepare();
            connection = (HttpConnection) Connector.open(request);
            int status = connection.getResponseCode();
            // Any status but 200 becomes an IOException whose message, e.g. "HTTP 400 Bad
            // Request", reaches showError through task.fail.
            if (status != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            Hashtable headers = new Hashtable();
            // Header keys are read by index until getHeaderFieldKey returns null past the last
            // header.
            for (int i = 0; connection.getHeaderFieldKey(i) != null; i++) {
                headers.put(connection.getHeaderFieldKey(i), connection.getHeaderField(i));
            }
            InputStream in = connection.openInputStream();
            receive(headers, request, connection.getLength(), in);
            in.close();
            task.finish();
        } catch (Exception e) {
            task.fail(e);
        }
        // Runs on both the success and the failure path, so the connection is closed however the
        // load ends.
        cancel();
    }

    public void prepare() {
        error = null;
        // Clears the old rows so that a reload does not append to the previous table.
        players.removeAllElements();
        scores.removeAllElements();
    }

    /**
     * Parses the answer: one "player score" line for each entry.
     */
    public void receive(Hashtable headers, String URL, long length, InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            bytes.write(b);
        }
        String text = new String(bytes.toByteArray(), "UTF-8");
        // When no newline is left, end is set to the text length, and the next start passes the
        // end. A trailing newline makes start equal the length, so no empty last line is parsed.
        for (int start = 0, end; start < text.length(); start = end + 1) {
            end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            // The trim also drops a "\r" from CRLF line ends.
            String line = text.substring(start, end).trim();
            // The last space splits the line, so a name may contain spaces: "Ann Lee 42" gives
            // player "Ann Lee" and score "42". A line with no space, including a blank one, is
            // skipped.
            int space = line.lastIndexOf(' ');
            if (space != -1) {
                players.addElement(line.substring(0, space));
                scores.addElement(line.substring(space + 1));
            }
        }
    }

    /**
     * Closes the connection, which ends a load that still runs.
     */
    public void cancel() {
        try {
            // Closing makes a read that is blocked on the load thread fail, and run then reports
            // it through task.fail. Any exception from close is ignored here, including the case
            // where no connection was ever opened.
            connection.close();
        } catch (Exception e) {
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        // Only a running load is cancelled. Back leaves the screen in either case.
        if (loading) {
            cancel();
        }
        midlet.mainCanvas.state = "menu";
        midlet.display.setCurrent(midlet.mainCanvas);
    }

    public void showProgress() {
        loading = true;
    }

    public void hideProgress() {
        loading = false;
    }

    public void showError(Exception exception) {
        // Some exceptions carry no message; for those the class name from toString is shown
        // instead.
        error = exception.getMessage() == null ? exception.toString() : exception.getMessage();
    }

    public void reportError(Exception exception) {
        System.out.println("Exception caught " + exception);
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0x0A);
        g.fillRect(0, 0, getWidth(), getHeight());
        // On a 240x320 screen this shifts the drawing by (32, 56), so the 176x208 area sits in the
        // middle.
        g.translate((getWidth() - 176) / 2, (getHeight() - 208) / 2);
        g.setClip(0, 0, 176, 208);
        g.drawImage(midlet.mainCanvas.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Every x passed to drawText is a text centre: 88 is the middle of 176, and 55 and 135 are
        // the middles of the two columns.
        TextRenderer.drawText(g, title, 88, 20, Graphics.TOP | Graphics.LEFT);
        if (loading) {
            TextRenderer.drawText(g, "Loading...", 88, 90, Graphics.TOP | Graphics.LEFT);
        } else if (error != null) {
            TextRenderer.drawText(g, "Failed:", 88, 75, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, error, 88, 95, Graphics.TOP | Graphics.LEFT);
        } else {
            // At most seven rows fit, 20 pixels apart from y 50, so the last one is at y 170.
            for (int i = 0; i < players.size() && i < 7; i++) {
                TextRenderer.drawText(g, (String) players.elementAt(i), 55, 50 + i * 20, Graphics.TOP | Graphics.LEFT);
                TextRenderer.drawText(g, (String) scores.elementAt(i), 135, 50 + i * 20, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
