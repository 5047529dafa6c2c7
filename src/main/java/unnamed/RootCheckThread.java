package unnamed;

import java.io.PrintWriter;

final class RootCheckThread extends Thread {
	final Object[] args;
	final String command;
	final ResultListener callback;

	RootCheckThread(String command, ResultListener callback, Object[] args) {
		this.command = command;
		this.callback = callback;
		this.args = args;
	}

	@Override
	public void run() {
		int exitValue = -1;
		try {
			// id and exit follow the command, so the shell ends and its exit status is that of id.
			String cmd = command + "id\n" + "exit\n";
			Process process = StorageCleaner.runtime.exec("su -c sh");
			PrintWriter outputStream = new PrintWriter(process.getOutputStream());
			outputStream.write(cmd);
			outputStream.flush();
			outputStream.close();
			process.waitFor();
			exitValue = process.exitValue();
		} catch (Throwable t) {
		}
		// Exit status 0 calls onDone. Any other status, or -1 when su could not start, calls
		// onResult with the stored args. Callback exceptions are swallowed, and callbacks run on
		// this thread.
		if (exitValue == 0) {
			try {
				callback.onDone();
			} catch (Throwable t) {
			}
		} else {
			try {
				callback.onResult(args);
			} catch (Throwable t) {
			}
		}
	}
}
