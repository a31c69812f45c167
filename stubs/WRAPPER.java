import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the distributor's exit wrapper: it is told that the MIDlet exits, and ends it.
 */
public final class WRAPPER {
    public static void notifyExit(MIDlet midlet) {
        midlet.notifyDestroyed();
    }
}
