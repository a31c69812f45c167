/*
 * Covers the local top score table in the RecordStore and the score server behind the JAD's
 * score_url. A JDK HttpServer or a silent raw socket listens on the score_url port for the server
 * cases. store and table write and read the local table directly. The score cases walk from a
 * finished run through the name form to the compete screen, and the server cases check the global
 * scorecard's table, its error text and its cancelling.
 */
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScoresTest {
    private HttpServer server;

    /**
     * Stops the server after each case so the next one can bind the same port.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The score server stand-in, on the port of the JAD's score_url. */
    void startServer() throws Exception {
        server = ScoreServer.start(new URL(Game.midlet.getAppProperty("score_url")).getPort());
    }

    static void store(int... scores) {
        // Names A to F pair with the scores in order, then sort writes the table best first. For
        // example, (10, 60, 50, 40, 30, 20) stores B 60 first and A 10 last.
        HighScores.sort(new String[] {"A", "B", "C", "D", "E", "F"}, scores);
    }

    static String table() {
        String[] names = new String[6];
        int[] scores = new int[6];
        HighScores.load(names, scores);
        return Arrays.toString(names) + Arrays.toString(scores);
    }

    /** Plays a run and picks SUBMIT SCORE on the game over menu. */
    static int submitRun() {
        int score = Game.playRun();
        // FIRE moves from the "wiped out" box to the game over menu, and DOWN selects its second
        // item, SUBMIT SCORE.
        Game.press(Game.FIRE);
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        return score;
    }

    @Test
    public void topScoreShowsTheStoredTableBestFirst() {
        MainCanvas menu = Game.toMenu().mainCanvas;
        Game.choose(3);
        // Item 0 of the texts is the title. The next ten are name and score pairs for the five
        // places, all empty with score 0 while nothing is stored.
        assertEquals("[, 0, , 0, , 0, , 0, , 0]", Game.paint(menu).texts.subList(1, 11).toString());
        Game.press(Game.RIGHT_SOFT);
        store(10, 60, 50, 40, 30, 20);
        Game.choose(3);
        assertEquals("[B, 60, C, 50, D, 40, E, 30, F, 20]", Game.paint(menu).texts.subList(1, 11).toString());
    }

    @Test
    public void submitStoresTheNamedScoreInItsPlaceThenYesSendsItToTheServer() throws Exception {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        startServer();
        // With 1000 and 900 ahead and zeros behind, any score above 0 lands in third place.
        store(1000, 900, 0, 0, 0, 0);
        int score = submitRun();
        Game.shows(midlet.nameEntryForm);
        // OK with the name still empty raises an Alert and leaves the stored table unchanged.
        Game.command(midlet.nameEntryForm, "OK");
        Game.waitFor(() -> Game.current() instanceof Alert);
        assertEquals("[A, B, C, D, E, F][1000, 900, 0, 0, 0, 0]", table());
        ((TextField) midlet.nameEntryForm.get(0)).setString("Ann");
        Game.command(midlet.nameEntryForm, "OK");
        Game.shows(midlet.mainCanvas);
        assertEquals("wannacompete", midlet.mainCanvas.state);
        // The new entry takes the sixth slot, which held F, and the sort moves it above the zeros
        // to third place.
        assertEquals("[A, B, Ann, C, D, E][1000, 900, " + score + ", 0, 0, 0]", table());

        // LEFT_SOFT answers yes on the compete question. The compete screen sends the score, and
        // the server's table lists it under the JAD's sub_id.
        Game.press(Game.LEFT_SOFT);
        Game.shows(midlet.competeCanvas);
        Game.waitFor(() -> Game.paint(midlet.competeCanvas).texts.contains("player1"));
        assertTrue(Game.paint(midlet.competeCanvas).texts.contains("" + score));
    }

    @Test
    public void cancelStoresNothingAndAScoreThatBeatsNoneGoesToTheMenu() throws Exception {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        store(1000, 900, 0, 0, 0, 0);
        submitRun();
        Game.shows(midlet.nameEntryForm);
        Game.command(midlet.nameEntryForm, "Cancel");
        Game.shows(midlet.mainCanvas);
        assertEquals("wannacompete", midlet.mainCanvas.state);
        assertEquals("[A, B, C, D, E, F][1000, 900, 0, 0, 0, 0]", table());
        // RIGHT_SOFT answers no and returns to the menu.
        Game.press(Game.RIGHT_SOFT);

        // Five places of 1000 leave no room for this run's score, so there is no name form and the
        // run goes straight to the menu.
        store(1000, 1000, 1000, 1000, 1000, 0);
        submitRun();
        Game.shows(midlet.mainCanvas);
        assertEquals("menu", midlet.mainCanvas.state);
    }

    @Test
    public void globalScorecardShowsTheServersTable() throws Exception {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        startServer();
        // A row sent straight to the server, so its table has an entry that this MIDlet did not
        // send.
        new URL(midlet.getAppProperty("score_url") + "?sub_id=rival&hash=x&score=42").openStream().close();
        Game.choose(4);
        Game.press(Game.LEFT_SOFT);
        Game.shows(midlet.scoreboardCanvas);
        Game.waitFor(() -> Game.paint(midlet.scoreboardCanvas).texts.contains("rival"));
        assertTrue(Game.paint(midlet.scoreboardCanvas).texts.contains("42"));
        Game.command(midlet.scoreboardCanvas, "Back");
        Game.shows(midlet.mainCanvas);
        assertEquals("menu", midlet.mainCanvas.state);
    }

    @Test
    public void serverDownOrABadRequestShowsTheErrorAndBackStillReturns() throws Exception {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        Game.choose(4);
        Game.press(Game.LEFT_SOFT);
        ScoreboardCanvas screen = midlet.scoreboardCanvas;
        // No server listens yet, so the connection fails and the error is drawn under "Failed:".
        Game.waitFor(() -> Game.paint(screen).texts.contains("Failed:"));
        Game.command(screen, "Back");
        Game.shows(midlet.mainCanvas);
        assertEquals("menu", midlet.mainCanvas.state);

        startServer();
        // A request without a hash and with a score that is not a number gets status 400, whose
        // message is then shown.
        new UrlCommandListener(screen, midlet.getAppProperty("score_url"), "sub_id=x&score=lots").commandAction(null, null);
        Game.waitFor(() -> Game.paint(screen).texts.contains("HTTP 400 Bad Request"));
    }

    @Test
    public void progressShowsWhileTheServerIsSilentAndBackClosesTheLoad() throws Exception {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        // A plain socket that accepts but never answers keeps the load waiting in its loading
        // state.
        try (ServerSocket silent = new ServerSocket(new URL(midlet.getAppProperty("score_url")).getPort())) {
            Game.choose(4);
            Game.press(Game.LEFT_SOFT);
            try (Socket load = silent.accept()) {
                load.setSoTimeout(5000);
                InputStream in = load.getInputStream();
                String request = "";
                // The request ends at the blank line after its headers.
                while (!request.endsWith("\r\n\r\n")) {
                    request += (char) in.read();
                }
                assertTrue(request, request.startsWith("GET /score?sub_id=player1&hash=0a1b2c3d "));
                ScoreboardCanvas screen = midlet.scoreboardCanvas;
                assertTrue(Game.paint(screen).texts.contains("Loading..."));
                Game.command(screen, "Back");
                Game.shows(midlet.mainCanvas);
                // -1 shows that the MIDlet closed the connection when Back was chosen.
                assertEquals(-1, in.read());
            }
        }
    }
}
