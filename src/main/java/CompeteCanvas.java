/**
 * Sends the run's score to the score server, then shows the table that it answers with.
 */
final class CompeteCanvas extends ScoreboardCanvas {
    CompeteCanvas(SeasonsSmiley_N240_320 midlet) {
        // The score goes out as the extra query pair, after sub_id and hash.
        super(midlet, "Your Score", "&score=" + midlet.gameCanvas.score);
    }
}
