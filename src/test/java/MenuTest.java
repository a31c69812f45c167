/*
 * Drives the main menu through the Game helper and checks what each frame draws. Instructions and
 * About are checked to return to the menu on the right soft key. Snow is checked to move between
 * frames and to appear on the credits as well. A recording Player is checked to stay silent while
 * sound is off and to start once sound is back on.
 */
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MenuTest {
    @Test
    public void instructionsAndAboutGoBackToTheMenuOnTheRightSoftkey() {
        MainCanvas menu = Game.toMenu().mainCanvas;
        // Item 1 opens Instructions, and item 5 below opens About.
        Game.choose(1);
        assertTrue(Game.paint(menu).texts.contains("Instructions"));
        Game.press(Game.DOWN);
        Game.press(Game.RIGHT_SOFT);
        assertEquals("menu", menu.state);
        Game.choose(5);
        assertTrue(Game.paint(menu).texts.contains("Rights Reserved."));
        Game.press(Game.RIGHT_SOFT);
        assertEquals("menu", menu.state);
    }

    @Test
    public void snowFallsOverTheMenuAndTheCredits() {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        MainCanvas menu = midlet.mainCanvas;
        List<Integer> first = Game.paint(menu).ys(menu.snowImage1, menu.snowImage2);
        assertEquals(100, first.size());
        // Flakes move every time they are painted, so two frames in a row differ.
        assertNotEquals(first, Game.paint(menu).ys(menu.snowImage1, menu.snowImage2));
        Game.startRun();
        // startRun stops on the credits, before any FIRE, and the game canvas draws the menu's
        // snow images there too.
        assertEquals(100, Game.paint(midlet.gameCanvas).ys(menu.snowImage1, menu.snowImage2).size());
    }

    @Test
    public void soundOffKeepsTheMusicFromStarting() {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        List<String> calls = new ArrayList<String>();
        // The proxy records the name of each Player call and returns null, so no real playback
        // happens.
        midlet.introSound = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(),
                new Class[] {Player.class}, (player, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        Game.choose(2);
        assertTrue(Game.paint(midlet.mainCanvas).texts.contains("Sound(off)"));
        Game.startRun();
        Game.press(Game.FIRE);
        Game.sleep(300);
        assertFalse(calls.contains("start"));
        Game.press(Game.LEFT_SOFT);
        Game.shows(midlet.mainCanvas);
        // After LEFT_SOFT the menu is in its submenu. The first choice of item 2 goes back to the
        // main menu, as RunTest also shows, and the second turns the sound on.
        Game.choose(2);
        Game.choose(2);
        assertTrue(Game.paint(midlet.mainCanvas).texts.contains("Sound(on)"));
        Game.startRun();
        Game.waitFor(() -> calls.contains("start"));
    }
}
