/*
 * A hand-built Binder stub for android.content.pm.IPackageStatsObserver, through which the package
 * manager delivers an app's code, data and cache sizes. onTransact unmarshals call code 1 into
 * onGetStatsCompleted. That method formats the sizes, stores raw and formatted values into the
 * AppEntry, and hands the entry to a blocking queue or to an item callback. The entry reference is
 * released afterwards. If unmarshalling fails in queue mode, a blank system-flagged entry is
 * queued instead, so the queue still receives one entry.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.text.format.Formatter;

import com.norbedor.qac.QuickAppIInterface;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * StatsObserver - Application statistics callback observer.
 */
public class StatsObserver extends Binder implements QuickAppIInterface {
    private AppEntry item;
    private ItemCallback callback = null;
    private Context context;
    /**
     * Each constructor sets either queue or callback and leaves the other null;
     * onGetStatsCompleted checks queue first.
     */
    private LinkedBlockingQueue queue = null;

    public StatsObserver(ItemCallback callback, AppEntry app, Context context) {
        // attachInterface lets queryLocalInterface return this object itself to callers in the
        // same process.
        this.attachInterface(this, "android.content.pm.IPackageStatsObserver");
        this.context = context;
        this.item = app;
        this.callback = callback;
    }

    public StatsObserver(LinkedBlockingQueue q, AppEntry app, Context context) {
        this.attachInterface(this, "android.content.pm.IPackageStatsObserver");
        this.context = context;
        this.item = app;
        this.queue = q;
    }

    public IBinder asBinder() {
        return this;
    }

    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        String cacheSize = null;
        try {
            // Each size is formatted in its own try, so one failure leaves only that string null.
            cacheSize = Formatter.formatFileSize(this.context, stats.cacheSize);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        String dataSize = null;
        try {
            dataSize = Formatter.formatFileSize(this.context, stats.dataSize);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        String codeSize = null;
        try {
            codeSize = Formatter.formatFileSize(this.context, stats.codeSize);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        String version = null;
        try {
            version = Formatter.formatFileSize(this.context, stats.codeSize + stats.dataSize + stats.cacheSize);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Example: code 4 MB, data 2 MB and cache 1 MB give size 6 MB and totalSize 7 MB; changed
        // is true when 7 MB differs from the entry's stored total.
        long size = stats.codeSize + stats.dataSize;
        long totalSize = stats.cacheSize + size;
        boolean changed = false;
        try {
            changed = totalSize != this.item.getDataSize();
            // An entry whose stored total was positive but now reads zero is marked expanded.
            if (this.item.getDataSize() > 0 && totalSize == 0) {
                this.item.markExpanded();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Values are stored in pairs: the cache size goes to setSize and setApkPath, data to
        // setLastModified and setDataDir, code to setCacheSize and setDataPath, and the total to
        // setDataSize and setVersion. These writes come after the comparison above, so that
        // comparison used the previous total.
        this.item.setSize(stats.cacheSize);
        this.item.setApkPath(cacheSize);
        this.item.setLastModified(stats.dataSize);
        this.item.setDataDir(dataSize);
        this.item.setCacheSize(stats.codeSize);
        this.item.setDataPath(codeSize);
        this.item.setDataSize(totalSize);
        this.item.setVersion(version);
        // Entries with cache to clean are selected; a zero cache leaves the previous selection
        // unchanged.
        if (stats.cacheSize > 0) {
            this.item.setSelected(true);
        }

        this.item.setSystemApp(true);
        // In queue mode every result is queued. In callback mode, the callback fires only when the
        // total changed, the entry was checked, or it has a pending value, and the checked flag is
        // cleared first.
        if (this.queue != null) {
            this.queue.add(this.item);
        } else if (this.callback != null && (changed || this.item.isChecked() || this.item.hasPendingTime())) {
            this.item.setChecked(false);
            try {
                this.callback.onItem(this.item);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // Releases the entry; each observer serves one stats result.
        this.item = null;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            switch (code) {
                case 1:
                    data.enforceInterface("android.content.pm.IPackageStatsObserver");
                    // Java evaluates the arguments left to right, which matches the parcel order:
                    // a presence int, then the PackageStats when that int is nonzero, then the
                    // succeeded int.
                    onGetStatsCompleted(0 != data.readInt() ? PackageStats.CREATOR.createFromParcel(data)
                            : null, 0 != data.readInt());
                    return true;
                // 1598968902 is Binder's INTERFACE_TRANSACTION code; the reply is the interface
                // descriptor.
                case 1598968902:
                    reply.writeString("android.content.pm.IPackageStatsObserver");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        } catch (Exception ex) {
            // Queues a blank entry so that queue mode still yields one item for this observer
            // after a failure.
            if (this.queue != null) {
                AppEntry blank = new AppEntry(null, null, "");
                blank.setSystemApp(true);
                this.queue.add(blank);
            }
            ex.printStackTrace();
            return false;
        }
    }
}
