/*
 * Cleaner list holding a single DestinationHistoryItem, registered by CleanupCoordinator for its
 * maps package.
 */
package unnamed;

import java.util.ArrayList;

final class MapsCleanerList extends ArrayList{
	
	MapsCleanerList(){
		super();
		add(new DestinationHistoryItem());
	}
	
}
