/**
 * Shows the host's progress indicator on start and hides it on finish or failure, then passes the
 * event to the next task. With no next task, failures go to reportError.
 */
final class WrappedTask implements Task {
	private final HostScreen host;
	private final Task next;

	public WrappedTask(HostScreen host, Task next) {
		this.host = host;
		this.next = next;
	}

	public final void start() {
		host.showProgress();
		if (next != null) {
			next.start();
		}
	}


	public final void fail(Exception exception) {
		host.hideProgress();
		if (next != null){
			next.fail(exception);
		}
		else {
			host.reportError(exception);
		}

	}

	public final void finish() {
		host.hideProgress();
		if (next != null) {
			next.finish();
		}
	}
}
