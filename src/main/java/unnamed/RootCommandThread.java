package unnamed;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

/**
 * starts root commands and then executes the callback
 * 
 */
final class RootCommandThread extends Thread {
	final List commands;
	final ResultListener callback;
	final Object[] args;

	RootCommandThread(List commands, ResultListener callback, Object[] args) {
		this.commands = commands;
		this.callback = callback;
		this.args = args;
	}

	public void run() {

		Iterator it = null;
		try {
			try {
				it = commands.iterator();
				while (it.hasNext()) {
					// Appends id and exit so each shell ends after its command and waitFor
					// returns.
					String cmd = ((String) (it.next()))
							+ "id\nexit\n";

					// One su shell per command, run one after another.
					Process process = StorageCleaner.runtime
							.exec("su -c sh");
					PrintWriter writer = new PrintWriter(process
							.getOutputStream());

					writer.write(cmd);
					writer.flush();
					// Closing the writer also closes the shell's stdin.
					writer.close();

					process.waitFor();

				}
			} catch (Throwable th) {
				// An interrupt or any other error reports a failure with the args.
				// Either way the remaining commands are skipped.
				if(th instanceof InterruptedException){
					callback.onResult(args);
				}
				else{
					callback.onResult(args);
				}
				return;
			}

			try {
				// Reached only after every command's shell has exited.
				callback.onDone();
			} catch (Throwable th) {
			}

		} catch (Throwable e) {
			try {
				callback.onResult(args);
			} catch (Throwable th) {
			}
		}
	}
}
