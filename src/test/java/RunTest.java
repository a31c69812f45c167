/*
 * Plays runs through the Game helper and reads the smiley's place and the game's flags from
 * painted frames. It covers scrolling the credits, rising and sinking, hitting a drop, and
 * pausing. It also covers the submenu and the wrapping game over menu, and the corner cases of
 * Drop.collision.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RunTest {
    /** The y of the smiley (20x20) or, on the credits, of the big smiley (30x30). */
    static int smileyY(int size) {
        // The y of the first drawn image of that size, taken after the canvas translation.
        return Game.paint(Game.midlet.gameCanvas).image(size, size)[1];
    }

    @Test
    public void creditsScrollThenFireHeldRisesAndReleasedSinksWhileTheDistanceGrows() {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        SmileyCanvas run = Game.startRun();
        int top = smileyY(30);
        // Holding DOWN on the credits scrolls them, so the big smiley moves up and its y falls. UP
        // then moves it back down.
        Game.hold(Game.DOWN);
        Game.sleep(300);
        Game.release(Game.DOWN);
        int scrolled = smileyY(30);
        assertTrue(scrolled + " < " + top, scrolled < top);
        Game.hold(Game.UP);
        Game.sleep(300);
        Game.release(Game.UP);
        assertTrue(smileyY(30) > scrolled);

        // FIRE leaves the credits, and the run's status bar then shows the distance label.
        Game.press(Game.FIRE);
        assertTrue(Game.paint(run).texts.contains("Distance  "));
        int start = smileyY(20);
        int distance = run.dist;
        Game.hold(Game.FIRE);
        Game.sleep(300);
        int risen = smileyY(20);
        assertTrue(risen + " < " + start, risen < start);
        Game.release(Game.FIRE);
        Game.sleep(150);
        assertTrue(smileyY(20) > risen);
        assertTrue(run.dist > distance);
    }

    @Test
    public void fallShowsWipedOutThenWrappingMenuAndPlayAgainKeepsTheBest() {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        int distance = Game.playRun();
        SmileyCanvas run = midlet.gameCanvas;
        assertTrue(distance > 0);
        assertTrue(Game.paint(run).texts.contains("wiped out"));
        Game.press(Game.FIRE);
        Game.waitFor(() -> Game.paint(run).texts.contains("PLAY AGAIN"));
        // The game over menu highlights its first button at y 106. UP from the top wraps to the
        // last button at 146, and DOWN wraps back, so FIRE picks the first item.
        assertEquals("[106]", Game.paint(run).ys(midlet.mainCanvas.buttonEnableImage).toString());
        Game.press(Game.UP);
        assertEquals("[146]", Game.paint(run).ys(midlet.mainCanvas.buttonEnableImage).toString());
        Game.press(Game.DOWN);
        Game.press(Game.FIRE);
        assertEquals(distance, run.highscore);
        assertEquals(0, run.finished);
        assertTrue(Game.paint(run).texts.contains("Best " + distance));
        assertFalse(Game.paint(run).texts.contains("wiped out"));
    }

    @Test
    public void aDropThatMeetsTheSmileyEndsTheRun() {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        SmileyCanvas run = Game.startRun();
        Game.press(Game.FIRE);
        // the smiley waits at (68, 158) until the first fire; a drop comes in over it
        run.d1x = 80;
        run.d1y = 164;
        run.drop1xincrement = 0;
        run.drop1visible = 1;
        Game.waitFor(() -> run.falling == 1);
        // A hit hides the drop as it starts the fall.
        assertEquals(0, run.drop1visible);
        Game.waitFor(() -> run.gameOver == 1);
    }

    @Test
    public void menuLabelPauseAndSubmenu() {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        MainCanvas menu = midlet.mainCanvas;
        SmileyCanvas run = Game.startRun();
        Game.press(Game.FIRE);
        // RIGHT_SOFT pauses the run, and the distance stays frozen while it is paused.
        Game.press(Game.RIGHT_SOFT);
        assertTrue(Game.paint(run).texts.contains("PAUSED"));
        int distance = run.dist;
        Game.sleep(300);
        assertEquals(distance, run.dist);

        // LEFT_SOFT opens the menu canvas in its submenu state, and FIRE there resumes the same
        // run.
        Game.press(Game.LEFT_SOFT);
        Game.shows(menu);
        assertEquals("submenu", menu.state);
        Game.press(Game.FIRE);
        Game.shows(run);
        assertFalse(run.paused);
        Game.waitFor(() -> run.dist > distance);

        Game.press(Game.LEFT_SOFT);
        Game.shows(menu);
        // Item 2 of the submenu returns to the main menu, whose first item then reads Continue.
        Game.choose(2);
        assertEquals("menu", menu.state);
        assertEquals("Continue", Game.paint(menu).texts.get(0));
        Game.startRun();
        // A second RIGHT_SOFT undoes the first one, so the run is not left paused.
        Game.press(Game.RIGHT_SOFT);
        Game.press(Game.RIGHT_SOFT);
        assertFalse(run.paused);

        Game.press(Game.LEFT_SOFT);
        Game.shows(menu);
        run.highscore = 7;
        // Item 1 starts a fresh run, which zeroes both the best score and the distance.
        Game.choose(1);
        Game.shows(run);
        assertEquals(0, run.highscore);
        assertEquals(0, run.dist);

        Game.press(Game.FIRE);
        Game.waitFor(() -> run.gameOver == 1);
        Game.press(Game.FIRE);
        // UP wraps to the game over menu's last item, which leads to the main menu, whose first
        // item then reads Play Again.
        Game.press(Game.UP);
        Game.press(Game.FIRE);
        Game.shows(menu);
        assertEquals("Play Again", Game.paint(menu).texts.get(0));
    }

    @Test
    public void dropCollidesOnlyWhenACornerOrTheCentreIsStrictlyInside() {
        // The arguments are two boxes, each given as x, y, width and height. In this case the
        // corner (5, 5) lies strictly inside the first box, which spans 0 to 10.
        assertTrue(Drop.collision(0, 0, 10, 10, 5, 5, 10, 10));
        assertTrue(Drop.collision(10, 10, 10, 10, 1, 1, 10, 10));
        assertTrue(Drop.collision(10, 10, 10, 10, 15, 1, 10, 10));
        // Equal boxes: each corner sits on an edge, which does not count, but the centre (5, 5) is
        // strictly inside.
        assertTrue(Drop.collision(0, 0, 10, 10, 0, 0, 10, 10));
        // A box that starts at x 10 only touches one that ends at 10. Neither its corners nor its
        // centre (15, 5) are strictly inside, so there is no collision.
        assertFalse(Drop.collision(0, 0, 10, 10, 10, 0, 10, 10));
        assertFalse(Drop.collision(0, 0, 10, 10, 30, 30, 10, 10));
    }
}
