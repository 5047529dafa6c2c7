package unnamed;

import java.util.ArrayList;

/**
 * List holding a single cleaner, registered for the Maps package in CleanupCoordinator.
 */
final class MapsCacheList extends ArrayList{
	
	MapsCacheList(){
		super();
		add(new DestinationHistoryItem());
	}
	
}
