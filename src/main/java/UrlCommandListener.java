/*
 * Links an item's commands to a stored link: any command on the item passes the fixed url and
 * extra strings to the host's handleLink.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class UrlCommandListener implements ItemCommandListener {
    private final String url;
    private final String extra;
    private final HostScreen host;
    public UrlCommandListener(HostScreen host, String url, String extra) {
        this.host = host;
        this.url = url;
        this.extra = extra;
    }
    public final void commandAction(Command c, Item item) {
	// The command and item are ignored, so every command on the item opens the same link.
	host.handleLink(url, extra);
    }
}
