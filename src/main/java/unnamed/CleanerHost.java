/*
 * Worker thread that takes AppEntry items from a shared blocking queue. For each item it posts a
 * CleanTask to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

import java.util.concurrent.LinkedBlockingQueue;

public class CleanerHost extends Thread {

	boolean running = true;
	private LinkedBlockingQueue queue;
	final QuickAppCleanAll owner;

	public CleanerHost(QuickAppCleanAll owner, LinkedBlockingQueue queue){
		super();
		this.owner = owner;
		this.queue = queue;
	}

	@Override
	public void run(){
		while (running) {
			try {
				if (queue != null) {
					// take blocks until an item arrives. An entry whose path equals "CLOSE" stops
					// the loop instead of being cleaned.
					AppEntry entry = (AppEntry) queue.take();
					if (entry.getPath().equals("CLOSE")) {
						running = false;
						continue;
					}
					
					final CleanTask task = new CleanTask(this, entry);
					new Handler(Looper.getMainLooper()).post(task);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
