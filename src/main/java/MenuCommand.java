import javax.microedition.lcdui.Command;

/**
 * Command that also carries a key, an alternative label and a hint. The private constructor
 * ignores its key and action arguments, so getKey and getAction always return null.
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
		this.action = null;
	}

	/**
	 * Both public constructors pass a null key and action. The shorter form also leaves altLabel
	 * null.
	 */
	public MenuCommand(String key, int commandType, int priority, String hint, String altLabel, String label) {
		this(null, commandType, priority, hint, altLabel, label, null);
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
