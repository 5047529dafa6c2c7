/*
 * A lazily created singleton holds the in-memory package lists and traffic records, and initialize
 * attaches the SharedPreferences file. Before initialize, saves do nothing and changes stay in
 * memory. Each mutator changes memory first and then rewrites its part of the file with commit.
 * Package lists are stored as newline-joined strings under list0 to list3. Each record is stored
 * as one comma-separated line under a key starting with "uid.".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The package lists (favourites, clear-all exclusions, and the move-to-SD / move-to-phone pair)
 * and the per-uid mobile-traffic records, kept in the "qacstore" SharedPreferences so that they
 * survive a restart. Called from several threads, so every access is synchronized.
 */
public class TrafficStore {

    private static final String FILE = "qacstore";
    private static final String RECORD = "uid.";
    private static TrafficStore instance;

    private SharedPreferences store;
    /**
     * Indexed by index(): 0 favourites, 1 excluded from clear all, 2 move to SD, 3 move to phone.
     */
    private final ArrayList[] lists = {new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList()};
    /**
     * In-memory mirror of the "uid." keys; each change to it is followed by saveRecords.
     */
    private final List<TrafficStats> records = new ArrayList<TrafficStats>();

    /**
     * Loads the package lists when packages is set, and the traffic records too when traffic is
     * set.
     */
    public static synchronized void initialize(Context context, boolean packages, boolean traffic) {
        TrafficStore store = getInstance();
        store.store = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (packages) {
            for (int i = 0; i < store.lists.length; i++) {
                // Clearing first means a repeated initialize replaces the lists rather than
                // appending to them.
                store.lists[i].clear();
                // An absent key yields the empty default, which leaves the list empty. Otherwise
                // the string is split on the newlines saveList joined with.
                String saved = store.store.getString("list" + i, "");
                if (saved.length() > 0) {
                    for (String pkg : saved.split("\n")) {
                        store.lists[i].add(pkg);
                    }
                }
            }
        }
        if (traffic) {
            store.loadRecords();
        }
    }

    public static void initialize(Context context, boolean packages) {
        initialize(context, packages, false);
    }

    public static synchronized TrafficStore getInstance() {
        if (instance == null) {
            instance = new TrafficStore();
        }
        return instance;
    }

    /**
     * ignored false gives the favourites, true the packages left out of clear all.
     */
    public ArrayList getPackages(boolean ignored) {
        return getPackages(ignored, false);
    }

    /**
     * With second set, false gives the packages to move to SD, true those to move to the phone.
     */
    public synchronized ArrayList getPackages(boolean ignored, boolean second) {
        // Returns a new ArrayList, so callers can change it without affecting the stored list.
        return new ArrayList(lists[index(ignored, second)]);
    }

    public void addPackage(String pkg, boolean ignored) {
        addPackage(pkg, ignored, false);
    }

    private synchronized void addPackage(String pkg, boolean ignored, boolean second) {
        int i = index(ignored, second);
        // A package already present is ignored, and nothing is written.
        if (!lists[i].contains(pkg)) {
            lists[i].add(pkg);
            saveList(i);
        }
    }

    public void removePackage(String pkg, boolean ignored) {
        removePackage(pkg, ignored, false);
    }

    public synchronized void removePackage(String pkg, boolean ignored, boolean second) {
        int i = index(ignored, second);
        // Only a remove that found the package triggers a write.
        if (lists[i].remove(pkg)) {
            saveList(i);
        }
    }

    public synchronized void clearStats() {
        records.clear();
        saveRecords();
    }

    public synchronized void removeRecords(List toRemove) {
        records.removeAll(toRemove);
        saveRecords();
    }

    /**
     * Zeroes the counter pair of a display mode: 1 the totals, 2 the snapshot, 3 the start.
     */
    public synchronized void resetCounters(List toReset, int mode) {
        for (TrafficStats stat : records) {
            // Matching goes through TrafficStats.equals, so it compares uids. Records absent from
            // toReset are left alone.
            if (toReset.indexOf(stat) == -1) {
                continue;
            }
            // A mode other than 1 to 3 changes nothing, but the records are still rewritten.
            switch (mode) {
            case 1:
                stat.rxTotal = 0;
                stat.txTotal = 0;
                stat.startTime = System.currentTimeMillis();
                break;
            case 2:
                stat.rxSnapshot = 0;
                stat.txSnapshot = 0;
                stat.periodStartTime = System.currentTimeMillis();
                break;
            case 3:
                stat.rxStart = 0;
                stat.txStart = 0;
                stat.dailyStartTime = System.currentTimeMillis();
                break;
            }
        }
        saveRecords();
    }

    public synchronized List getAllRecords() {
        List all = new ArrayList();
        for (TrafficStats stat : records) {
            // Hands out copies, so a caller such as TrafficCache owns the returned entries.
            all.add(stat.copy());
        }
        return all;
    }

    /**
     * Replaces the records of the given uids and adds the new ones.
     */
    public synchronized void updateTrafficRecords(List stats) {
        // removeAll then addAll replaces by uid. A stored record for uid X is evicted by the X in
        // stats, and uids not stored yet are appended.
        records.removeAll(stats);
        records.addAll(stats);
        saveRecords();
    }

    private static int index(boolean ignored, boolean second) {
        // Example: ignored true and second false give 1; both true give 3.
        return (ignored ? 1 : 0) + (second ? 2 : 0);
    }

    private void saveList(int i) {
        if (store != null) {
            store.edit().putString("list" + i, TextUtils.join("\n", lists[i])).commit();
        }
    }

    private void loadRecords() {
        records.clear();
        // Only keys with the "uid." prefix are records; the uid is the rest of the key.
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (entry.getKey().startsWith(RECORD)) {
                String[] v = entry.getValue().toString().split(",");
                TrafficStats stat = new TrafficStats();
                stat.uid = entry.getKey().substring(RECORD.length());
                stat.rxTotal = Long.parseLong(v[0]);
                stat.txTotal = Long.parseLong(v[1]);
                stat.rxSnapshot = Long.parseLong(v[2]);
                stat.txSnapshot = Long.parseLong(v[3]);
                stat.rxStart = Long.parseLong(v[4]);
                stat.txStart = Long.parseLong(v[5]);
                stat.rxMobile = Long.parseLong(v[6]);
                stat.txMobile = Long.parseLong(v[7]);
                stat.rxBytes = Long.parseLong(v[8]);
                stat.txBytes = Long.parseLong(v[9]);
                // A line with only ten values keeps the construction time for all three start
                // times. All 13 values are needed to load them.
                if (v.length > 12) {
                    stat.startTime = Long.parseLong(v[10]);
                    stat.periodStartTime = Long.parseLong(v[11]);
                    stat.dailyStartTime = Long.parseLong(v[12]);
                }
                records.add(stat);
            }
        }
    }

    private void saveRecords() {
        if (store == null) {
            return;
        }
        SharedPreferences.Editor editor = store.edit();
        // All record keys are removed first, so uids no longer in records disappear from the file;
        // the list keys are untouched.
        Iterator<String> keys = store.getAll().keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.startsWith(RECORD)) {
                editor.remove(key);
            }
        }
        for (TrafficStats s : records) {
            // The value order must match the indexes read in loadRecords: ten counters, then the
            // three start times.
            editor.putString(RECORD + s.uid, s.rxTotal + "," + s.txTotal + "," + s.rxSnapshot + "," + s.txSnapshot + ","
                    + s.rxStart + "," + s.txStart + "," + s.rxMobile + "," + s.txMobile + "," + s.rxBytes + "," + s.txBytes + "," + s.startTime + "," + s.periodStartTime + "," + s.dailyStartTime);
        }
        // commit writes synchronously before returning.
        editor.commit();
    }
}
