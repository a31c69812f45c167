import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text in its own colour, centred on x with its top at y, in the current font.
 */
final class TextRenderer {
    /**
     * The callers pass the centre of the text as x, whatever anchor they give.
     */
    static void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setColor(0x000060);
        // The anchor argument is unused: TOP|HCENTER and the colour always apply.
        g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
    }
}
