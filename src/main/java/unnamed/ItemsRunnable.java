package unnamed;

import java.util.List;

/**
 * Hands the entries of a finished scan to the list, on the main thread.
 */
public class ItemsRunnable implements Runnable {
	final ListHost host;
	final List items;

	public ItemsRunnable(ListHost host, List items) {
		this.host = host;
		this.items = items;
	}

	public void run() {
		host.setItems(items);
	}
}
