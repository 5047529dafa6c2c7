/*
 * Scan provider for clearing the quick search bar history. createItem remembers the context, the
 * activity manager and the package name for later steps. scan stores the result callback, shows
 * progress and, 400 ms later on the main thread, runs a PermissionCheckRunnable. When cleanup
 * ends, onCleanupCompleted posts HistoryClearedToastTask and calls onFreed, which hides progress
 * with the stored callback and posts a ClearResultNotifier. scan has to run before onFreed so that
 * the callback is set.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;

import java.util.List;

public class QuickSearchItem extends ScanProvider implements
        CleanupListener {

    String packageName = null;
    Context context;
    ActivityManager activityManager;
    /**
     * Chooses which icon IconLoader loads for the entry; it stays -1 until the constructor sets
     * it.
     */
    private int itemId = -1;
    ResultCallback callback = null;

    public QuickSearchItem(int id) {
        this.itemId = id;
    }

    @Override
    public AppEntry createItem(Context context, PackageManager pm, ActivityManager am,
            String path, PackageInfo packageInfo, Drawable defaultIcon, List enabledSet,
            List movableSet) {
        BitmapDrawable icon = null;
        String pkg = getId();
        this.context = context;
        activityManager = am;
        try {
            // A failed icon load is printed, and the entry uses defaultIcon.
            icon = IconLoader.loadIcon(this.context, itemId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        AppEntry item;
        try {
            item = new AppEntry(icon != null ? icon : defaultIcon, pkg,
                    packageInfo.applicationInfo.packageName + getCacheDirName());
            // Stored only after the entry is built, so packageName stays unset if building throws.
            packageName = packageInfo.applicationInfo.packageName;
            item.setEnabled(enabledSet.indexOf(item.getPath()) > -1);
            item.setSystemApp(true);
            item.setSource(this);
            item.setMovable(movableSet.indexOf(item.getPath()) > -1);
            return item;
        } catch (Throwable e) {
            // Any failure, such as packageInfo without applicationInfo, returns null instead of an
            // entry.
            item = null;
        }
        return null;
    }

    @Override
    public void addPackage(PackageInfo pkg) {

    }

    @Override
    public void onCleanupCompleted() {
        new Handler(Looper.getMainLooper()).post(new HistoryClearedToastTask(this));
        // Passes a delay of 1 on to the notifier.
        onFreed(1L);
    }

    @Override
    public void onFreed(long delay) {
        hideProgress(callback);
        new Handler(Looper.getMainLooper()).post(new ClearResultNotifier(this, delay));
    }

    @Override
    public String getTitle() {
        return Preferences.isFrench() ? "Effacer l'historique de recherche rapide"
                : "Clear quick search bar history";
    }

    @Override
    public void scan(Context context, ResultCallback handler) {
        showProgress(handler, context);
        callback = handler;
        new Handler(Looper.getMainLooper()).postDelayed(new PermissionCheckRunnable(this,
                context), 400);
    }

    @Override
    public String getId() {
        // The id doubles as the entry's label, so it changes with the language setting.
        return Preferences.isFrench() ? "Recherche rapide (beta test)" : "Quick search bar (beta test)";
    }
}
