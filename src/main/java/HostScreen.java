import javax.microedition.lcdui.Command;

/**
 * The screen that tasks and links run on.
 */
interface HostScreen {
	void addCommand(Command command);

	void showProgress();

	void hideProgress();

	void showError(Exception exception);

	void reportError(Exception exception);

	/**
	 * extra is the query without its '?'; the screen joins them.
	 */
	void handleLink(String url, String extra);
}
