/**
 * Work that the host screen runs: started, then finished or failed.
 */
interface Task {
	void start();

	void finish();

	/**
	 * In the screen's load, start comes first, then finish or fail.
	 */
	void fail(Exception exception);
}
