import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the status bar text.
 */
final class UiHelper {
    /**
     * The small font of the status bar
     */
    static Font textFont2;

    static void init() {
        // init must run before textFont2 is used; until then it is null.
        textFont2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * Sets font and colour on every call, so earlier state on g does not carry over.
     */
    static void draw(Graphics g, String text, int x, int y, int anchor, int colour, Font font) {
        g.setFont(font);
        g.setColor(colour);
        g.drawString(text, x, y, anchor);
    }
}
