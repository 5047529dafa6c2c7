/*
 * Saves the sort preference, then refreshes the owner's cleaner list. The refresh still runs when
 * saving throws, because that throwable is only printed.
 */
package unnamed;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;

class PrefsResetRunnable
    implements Runnable
  {

    @Override
    public void run()
    {
        try {
            Preferences.saveSortedBy();
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
        QuickAppClean.refreshList(owner.cleaner);
    }

    PrefsResetRunnable(ResetClickListener resetclicklistener)
    {
        owner = resetclicklistener;
    }

    final ResetClickListener owner;
}
