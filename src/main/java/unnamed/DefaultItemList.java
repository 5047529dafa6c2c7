package unnamed;

import com.norbedor.qac.R;

import java.util.ArrayList;

final class DefaultItemList extends ArrayList
{

    DefaultItemList()
    {
        add(new QuickSearchItem(R.drawable.globalsearch));
    }
}
