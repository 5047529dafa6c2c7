/*
 * Copies traffic monitor settings from Preferences into the owner's QuickAppCleanAll and turns
 * traffic display on. It then opens the TrafficPrefs activity by explicit class name.
 */
package unnamed;

import android.content.Intent;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;

class TrafficPrefsLauncher
    implements Runnable
  {

    @Override
    public void run()
    {
        // The flags are set before startActivity, so they are in place by the time the preferences
        // screen opens.
        QuickAppCleanAll.setShowTraffic(owner.cleanAll,true);
        QuickAppCleanAll.setUseTrafficMonitor(owner.cleanAll,Preferences.isUseTrafficMonitor());
        QuickAppCleanAll.setTrafficDisplay(owner.cleanAll,Preferences.getTrafficMonitorDisplay());
        Intent intent = new Intent();
        // Uses an explicit component, so startActivity throws ActivityNotFoundException if that
        // class is not present in that package.
        intent.setClassName("com.norbedor.qac", "com.norbedor.qac.TrafficPrefs");
        owner.cleanAll.startActivity(intent);
    }

    TrafficPrefsLauncher(TrafficPrefsClickListener t)
    {
        owner = t;
    }

    final TrafficPrefsClickListener owner;
}
