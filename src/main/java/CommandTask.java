/*
 * Task that adds one command to its host screen when started, does nothing on finish, and shows
 * any failure through the host.
 */
import javax.microedition.lcdui.Command;

final class CommandTask implements Task {
	private final HostScreen host;
	private final Command command;

	public CommandTask(HostScreen host, Command command) {
		this.host = host;
		this.command = command;
	}

	public final void start() {
		host.addCommand(command);
	}

	public final void finish() {
	}


	public final void fail(Exception exception) {
		host.showError(exception);
	}
}
