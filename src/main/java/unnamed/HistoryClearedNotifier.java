/*
 * Shows a short history-cleared toast for its owning QuickSearchHistory only when that owner has
 * no listener. Any throwable from building or showing the toast is printed and dropped.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.Preferences;

class HistoryClearedNotifier
  implements Runnable
{

    @Override
    public void run()
    {
        try {
            if(owner.listener == null) {
                Toast.makeText(owner.context, Preferences.isFrench() ? "Historique efface!" : "History cleared!", Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    HistoryClearedNotifier(QuickSearchHistory notification)
    {
        owner = notification;
    }

    final QuickSearchHistory owner;
}
