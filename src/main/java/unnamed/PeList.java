package unnamed;

import java.util.ArrayList;

final class PeList extends ArrayList{
	/**
	 * The list always starts with one AppInfoScanner entry.
	 */
	PeList(){
		super();
		add(new AppInfoScanner());
	}
}
