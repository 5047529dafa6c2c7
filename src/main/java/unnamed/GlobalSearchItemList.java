package unnamed;

import com.norbedor.qac.R;

import java.util.ArrayList;

final class GlobalSearchItemList extends ArrayList
{

    GlobalSearchItemList()
    {
        add(new QuickSearchItem(R.drawable.globalsearch));
    }
}
