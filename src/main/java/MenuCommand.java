import javax.microedition.lcdui.Command;

/**
 * Command that also carries a key, an alternative label, a hint and an action.
 */
final class MenuCommand extends Command {
	private final String key;
	private final String altLabel;
	private final String hint;
	private final Runnable action;

	private MenuCommand(String key, int commandType, int priority, String hint, String altLabel, String label, Runnable action) {
		super(label, commandType, priority);
		this.key = key;
		this.hint = hint;
		this.altLabel = altLabel;
		this.action = action;
	}

	/**
	 * Neither public constructor takes an action. The shorter form also leaves the key and altLabel
	 * null.
	 */
	public MenuCommand(String key, int commandType, int priority, String hint, String altLabel, String label) {
		this(key, commandType, priority, hint, altLabel, label, null);
	}

	public MenuCommand(String hint, String label, int commandType, int priority) {
		this(null, commandType, priority, hint, null, label, null);
	}

	public final String getKey() {
		return this.key;
	}

	public final String getAltLabel() {
		return this.altLabel;
	}

	public final String getHint() {
		return this.hint;
	}

	public final Runnable getAction() {
		return this.action;
	}
}
