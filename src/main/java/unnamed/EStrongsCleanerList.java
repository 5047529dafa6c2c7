/*
 * Raw ArrayList that holds a single AppInfoScanner, added at construction.
 */
package unnamed;

import java.util.ArrayList;

final class EStrongsCleanerList extends ArrayList{
	EStrongsCleanerList(){
		super();
		add(new AppInfoScanner());
	}
}
