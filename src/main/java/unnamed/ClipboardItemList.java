package unnamed;

import java.util.ArrayList;

// CLIPBOARD ONLY
final class ClipboardItemList extends ArrayList {
	/**
	 * Starts with a single clipboard cleaner entry.
	 */
	ClipboardItemList() {
		add(new ClipboardCleaner());
	}
}
