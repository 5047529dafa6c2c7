package unnamed;

import com.norbedor.qac.R;

import java.util.ArrayList;

/**
 * The global search's one provider: its quick search history.
 */
final class GlobalSearchCleanerList extends ArrayList {
	GlobalSearchCleanerList() {
		super();
		add(new QuickSearchHistory(R.drawable.globalsearch));
	}
}
