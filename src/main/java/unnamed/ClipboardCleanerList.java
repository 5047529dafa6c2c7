/*
 * List that starts with one ClipboardCleaner, added by its constructor.
 */
package unnamed;

import java.util.ArrayList;

// CLIPBOARD ONLY
final class ClipboardCleanerList extends ArrayList {
	ClipboardCleanerList() {
		add(new ClipboardCleaner());
	}
}
