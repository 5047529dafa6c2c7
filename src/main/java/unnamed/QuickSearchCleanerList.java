/*
 * Quick search's cleaner list: one QuickSearchItem, given the global search drawable.
 */
package unnamed;

import com.norbedor.qac.R;

import java.util.ArrayList;

final class QuickSearchCleanerList extends ArrayList
{

    QuickSearchCleanerList()
    {
        add(new QuickSearchItem(R.drawable.globalsearch));
    }
}
