import javax.microedition.lcdui.Graphics;

/**
 * One snow flake falling over the 176x208 menu area, drawn with one of the menu canvas's two snow
 * images.
 */
final class Snowflake {
    private final MainCanvas canvas;
    private final boolean second;
    private int x, y, speed;

    Snowflake(MainCanvas canvas) {
        this.canvas = canvas;
        // nextInt can be negative, so % 2 gives -1, 0 or 1; only 0 picks the second image.
        second = canvas.random.nextInt() % 2 == 0;
        x = Math.abs(canvas.random.nextInt() % 176);
        y = Math.abs(canvas.random.nextInt() % 208);
        // Speed is 1 to 3 pixels a frame.
        speed = 1 + Math.abs(canvas.random.nextInt() % 3);
    }

    /**
     * Draws the flake and moves it down; once below the area it comes back in at the top.
     * @param g
     */
    void draw(Graphics g) {
        g.drawImage(second ? canvas.snowImage2 : canvas.snowImage1, x, y, Graphics.TOP | Graphics.LEFT);
        y += speed;
        // The flake comes back just above the top, at a new x.
        if (y > 208) {
            y = -5;
            x = Math.abs(canvas.random.nextInt() % 176);
        }
    }
}
