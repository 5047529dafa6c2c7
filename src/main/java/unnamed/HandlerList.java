package unnamed;

import java.util.ArrayList;

final class HandlerList extends ArrayList {


	HandlerList() {
		super();
		// The list starts with exactly one CallsHistoryCleaner.
		add(new CallsHistoryCleaner());
	}

}
