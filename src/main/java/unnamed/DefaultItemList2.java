package unnamed;

import java.util.ArrayList;

// CLIPBOARD ONLY
final class DefaultItemList2 extends ArrayList {
	/**
	 * Starts with a single clipboard cleaner entry.
	 */
	DefaultItemList2() {
		add(new ClipboardCleaner());
	}
}
