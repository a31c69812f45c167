import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * This is class library for Water Drop, Gives all information of a Drop object
 */
public final class Drop {

    /**
     * Checks whether the second object overlaps the 10 by 10 box of the first one.
     * The height and width parameters are not used.
     * @param xOne
     * @param yOne
     * @param heightOne
     * @param widthOne
     * @param xTwo
     * @param yTwo
     * @param heightTwo
     * @param widthTwo
     * @return true if they overlap
     */
    public static boolean collision(int xOne, int yOne, int heightOne, int widthOne,
            int xTwo, int yTwo, int heightTwo, int widthTwo) {
        // Only checks whether the corners or the centre of the second 10x10 box lie strictly
        // inside the first box; a point on an edge does not count.
        boolean collides = false;

        if (xTwo > xOne && xTwo < (xOne + 10)
                && yTwo > yOne && yTwo < (yOne + 10)) {
            collides = true;
        } else if (xTwo + 10 > xOne
                && (xTwo + 10) < (xOne + 10)
                && yTwo > yOne && yTwo < (yOne + 10)) {
            collides = true;
        } else if (xTwo + 10 > xOne
                && (xTwo + 10) < (xOne + 10)
                && yTwo + 10 > yOne
                && (yTwo + 10) < (yOne + 10)) {
            collides = true;
        } else if (xTwo > xOne && xTwo < (xOne + 10)
                && yTwo + 10 > yOne
                && (yTwo + 10) < (yOne + 10)) {
            collides = true;
        } else if (xTwo + 5 > xOne && (xTwo + 5) < (xOne + 10)
                && yTwo + 5 > yOne
                && (yTwo + 5) < (yOne + 10)) {
            collides = true;
        }
        return collides;
    }
    //Drop Coordinates
    int ticks, startX, startY, offsetX;
    int offsetY;
    boolean hitSmiley, hitDrop1, hitDrop2;
    int frame;
    int variant;
    int roll;
    Image smallDrop, smallDrop1, bigDrop;
    Random random;
    //Sharing variables
    SmileyCanvas scene;

    /**
     * Creates a drop at the start location (startX, startY) and loads the drop images.
     *@param startX
     * @param startY
     * @param scene
     */
    Drop(int startX, int startY, SmileyCanvas scene) {
        // Each drop loads its own copies of the images; if loading fails, the images that were not
        // loaded stay null.
        this.scene = scene;
        this.random = new Random();
        this.startX = startX;
        this.startY = startY;
        try {
            smallDrop = Image.createImage("/smalldrop.png");
            bigDrop = Image.createImage("/bigdrop.png");
            smallDrop1 = Image.createImage("/smalldrop1.png");
        } catch (Exception e) {
            System.out.println("Image Not Found ***" + e);
        }
    }
}
