/*
 * List that holds a single CallsHistoryCleaner, added on construction.
 */
package unnamed;

import java.util.ArrayList;

final class PhoneCleanerList extends ArrayList {


	PhoneCleanerList() {
		super();
		add(new CallsHistoryCleaner());
	}

}
