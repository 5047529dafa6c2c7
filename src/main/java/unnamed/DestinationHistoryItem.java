/*
 * Scan provider that offers an entry for an app having an activity whose name contains
 * "navigationactivity", and clears that app's destination history file. createItem inspects the
 * package's activities. On the first match it builds the entry and calls addPackage, which fixes
 * the history file under the app's databases directory. scan shows progress and, 400 ms later on
 * the main thread, runs DestinationClearTask, which deletes the file and hides the progress.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;

import java.io.File;
import java.util.List;

public class DestinationHistoryItem extends ScanProvider {

    /**
     * Set by the first successful addPackage call and kept afterwards. It stays null until
     * createItem finds a match.
     */
    File historyFile = null;

    @Override
    public AppEntry createItem(Context ctx, PackageManager pm, ActivityManager am,
            String path, PackageInfo packageInfo, Drawable defaultIcon, List enabledSet,
            List movableSet) {
        Drawable icon = null;
        String pkg = getId();
        try {
            // Reads the APK at publicSourceDir with GET_ACTIVITIES so that its activity list is
            // filled in.
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(packageInfo.applicationInfo.publicSourceDir,
                    PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) {
                for (ActivityInfo activity : pkgInfo.activities) {
                    // Case-insensitive substring match. The first activity that matches decides,
                    // and later ones are not checked.
                    if (activity.name != null && activity.name.toLowerCase().indexOf("navigationactivity") > -1) {
                        try {
                            // An icon that fails to load falls back to defaultIcon.
                            icon = activity.loadIcon(pm);
                        } catch (Throwable e) {
                        }
                        AppEntry item = new AppEntry(icon != null ? icon : defaultIcon, pkg,
                                packageInfo.applicationInfo.packageName + getCacheDirName());
                        item.setEnabled(enabledSet.indexOf(item.getPath()) > -1);
                        addPackage(packageInfo);
                        item.setSystemApp(true);
                        item.setSource(this);
                        item.setMovable(movableSet.indexOf(item.getPath()) > -1);
                        return item;
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Reached when the archive cannot be read, when no activity matches, or when anything
        // throws, such as a null activity list.
        return null;
    }

    @Override
    public void scan(Context context, ResultCallback handler) {
        showProgress(handler, context);
        new Handler(Looper.getMainLooper()).postDelayed(new DestinationClearTask(this, handler, context), 400);
    }

    @Override
    public void addPackage(PackageInfo pkg) {
        // Only the first package fixes the file; later calls keep it.
        if (historyFile == null) {
            try {
                File dbdir = new File(pkg.applicationInfo.dataDir, "databases");
                historyFile = new File(dbdir, "da_destination_history");
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public String getTitle() {
        return Preferences.isFrench() ? "Effacer l'historique des destinations (root)"
                : "Clear destinations history (root)";
    }

    @Override
    public String getId() {
        return "Navigation";
    }

}
