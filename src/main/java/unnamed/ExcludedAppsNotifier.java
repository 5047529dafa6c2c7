/*
 * Runnable that reloads the apps excluded in QuickAppCleanAll and lists their names in one long
 * toast. It then empties the list.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;

import java.util.Iterator;

public class ExcludedAppsNotifier implements Runnable {
	final QuickAppCleanAll all;
	
	public ExcludedAppsNotifier(QuickAppCleanAll owner){
		all = owner;
	}

	@Override
	public void run() {
		QuickAppCleanAll.reloadExcludedApps(all);
		// With no excluded apps no toast appears. Because the list is cleared afterwards, a later
		// run shows only what the reload refills.
		if (QuickAppCleanAll.getExcludedApps(all).size() > 0){
			String msg = "\n"+(Preferences.isFrench()?"Vous avez exclu :":"You have excluded :");
			Iterator iterator = QuickAppCleanAll.getExcludedApps(all).iterator();
			while (iterator.hasNext()){
				msg += "\n"+((AppEntry) iterator.next()).getText();
			}

			Toast.makeText(all, msg, Toast.LENGTH_LONG).show();
			QuickAppCleanAll.getExcludedApps(all).clear();
		}
	}
}
