/*
 * Drives the game MIDlet through its opening screens with JUnit: loading into intro into menu, the
 * right softkey while loading, the portal entry and exit. Each test starts its own MIDlet through
 * the Game helper, presses keys and paints the canvas by hand. It then checks the canvas state
 * string, the selected item and the drawn texts.
 */
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class StartTest {
    @Test
    public void loadingBarThenIntroThenMenuWhoseSelectionWraps() {
        SeasonsSmiley_N240_320 midlet = Game.start();
        MainCanvas menu = midlet.mainCanvas;
        assertEquals("loading", menu.state);
        // Hold the frame loop off the canvas, and count the frames to the intro here.
        midlet.display.setCurrent(new Form("held"));
        Game.sleep(200);
        int frames = 0;
        while (menu.state.equals("loading")) {
            Game.paint(menu);
            frames++;
        }
        // Painting must move loading on to intro within 25 to 30 frames.
        assertTrue(frames + " frames", frames > 24 && frames <= 30);
        assertEquals("intro", menu.state);
        midlet.display.setCurrent(menu);
        Game.shows(menu);
        Game.press(Game.FIRE);
        assertEquals("menu", menu.state);
        assertTrue(Game.paint(menu).texts.contains("Start Game"));
        // From item 0, UP wraps to the last item, index 7.
        Game.press(Game.UP);
        assertEquals(7, menu.menuSelectedItem);
        // The highlight for item 7 is drawn at 40 + 140 - 1 + 56 = 235.
        assertEquals(Integer.valueOf(40 + 7 * 20 - 1 + 56), Game.paint(menu).ys(menu.buttonEnableImage).get(0));
        // DOWN from the last item wraps back to 0.
        Game.press(Game.DOWN);
        assertEquals(0, menu.menuSelectedItem);
    }

    @Test
    public void theRightSoftkeyWhileLoadingWaitsForTheImages() {
        MainCanvas menu = Game.start().mainCanvas;
        Game.shows(menu);
        Game.press(Game.RIGHT_SOFT);
        Game.paint(menu);
        // The second press is only expected to reach the menu once loading has ended.
        Game.waitFor(() -> !menu.state.equals("loading"));
        Game.press(Game.RIGHT_SOFT);
        assertTrue(Game.paint(menu).texts.contains("Start Game"));
    }

    @Test
    public void mobileSpaceOpensThePortalWithTheJadsIdAndHash() {
        List<String> messages = new ArrayList<String>();
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        Game.choose(6);
        // The listener collects every message text, and the wait ends once one mentions the
        // portal.
        Game.waitFor(() -> messages.stream().anyMatch(text -> text.contains("portal")));
        assertTrue(messages.toString(), messages.stream().anyMatch(text -> text.endsWith(
                "http://portal.example/phone/index.asp?sub_id=player1&hash=0a1b2c3d")));
    }

    @Test
    public void exitEndsTheMidlet() {
        SeasonsSmiley_N240_320 midlet = Game.toMenu();
        Game.choose(7);
        // After exit, the bridge no longer reports this MIDlet as current.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
