/*
 * Orders AppEntry items for lists. Enabled items always sort before disabled ones, then one
 * mode-specific key decides, and any tie ends in a case-insensitive comparison of the items' text.
 * The constructor's category picks the mode: histories compare action entry counts, and mobile
 * traffic compares byte counts chosen by mobileSortIndex and the traffic display preference. Every
 * other category uses sortIndex or, when running, runningSortIndex shifted down by one. The sort
 * indexes are static, so a change affects every comparator instance at its next comparison, and
 * every numeric key sorts in descending order.
 */
package unnamed;

import com.norbedor.qac.Preferences;

import java.util.Comparator;

public class AppSortComparator implements Comparator {
    /**
     * compareItems switches on sortIndex directly, with cases 0 to 11. The value 12, the position
     * of the last label here, has no case, so it orders by name alone.
     */
    public static CharSequence[] sortLabels = {"Cache", // 0
        "Data", // 1
        "Cache + Data", // 2
        "Source", // 3
        "Total",
        "Installation",
        "Running (all)",
        "Running (apps)",
        "Running (system apps)",
        "Excluded",
        "Movable to SD",
        "Movable to Phone",
        "Name"
    };

    /**
     * Holds one more slot than sortLabels: "RAM usage" comes first and every label of sortLabels
     * moves one place up, so label k of sortLabels sits at k + 1 here.
     */
    public static CharSequence[] allSortLabels = new CharSequence[sortLabels.length + 1];
    static {
        allSortLabels[0] = "RAM usage";
        // Copies into position 1 onward. Static initializers run top to bottom, so sortLabels is
        // already filled when this block runs.
        System.arraycopy(sortLabels, 0, allSortLabels, 1, sortLabels.length);
    }

    /**
     * mobileSortIndex cases 0, 1 and 2 compare rx + tx, rx and tx. Index 3 has no case, so it
     * orders by name alone.
     */
    public static CharSequence[] trafficSortLabels = {
        "Total",
        "Received",
        "Sent",
        "Name"
    };

    /**
     * Static and shared by every instance. It is read on each comparison, so a list sorted before
     * a change keeps its old order until it is sorted again.
     */
    public static int sortIndex = 0;
    /**
     * Read only when the comparator was built for RUNNING. compareItems subtracts one, so 0
     * selects case -1 (deadline) and 1 selects case 0 (size), the same one-place shift as
     * allSortLabels.
     */
    public static int runningSortIndex = 0;
    public static int mobileSortIndex = 0;

    /**
     * At most one of these three flags is true, and only the constructor sets it.
     */
    private boolean running = false;
    private boolean histories = false;
    private boolean mobileTraffic = false;

    protected static int defaultSortGroup = 0;
    protected static int headerGroup = 0;
    protected static int footerGroup = 0;

    public AppSortComparator(Category category) {
        // Any category other than these three leaves all flags false, so compareItems uses
        // sortIndex. A null category throws NullPointerException at this switch.
        switch (category) {
            case RUNNING:
                running = true;
                break;
            case HISTORIES:
                histories = true;
                break;
            case MOBILETRAFFIC:
                mobileTraffic = true;
                break;
        }
    }

    /**
     * Returns a negative value when i1 should come first. For example, with sortIndex 0 and both
     * items enabled, sizes 500 and 200 give -1, so the 500 item comes first; equal sizes fall
     * through to the names.
     */
    public int compareItems(final AppEntry i1, final AppEntry i2) {
        // This check runs before every mode, so a disabled item never sorts above an enabled one,
        // whatever the key.
        if (i1.isEnabled() && !i2.isEnabled()) {
            return -1;
        } else if (i2.isEnabled() && !i1.isEnabled()) {
            return 1;
        }
        // In histories, higher action counts come first; an item without an action counts 0.
        // Equal counts leave it to the names.
        if (histories) {
            int a1 = i1.hasAction() ? i1.getAction().getEntryCount() : 0;
            int a2 = i2.hasAction() ? i2.getAction().getEntryCount() : 0;
            if (a1 != a2) {
                return a1 > a2 ? -1 : 1;
            }
        } else {
            // a marks deletable items that are warned and b marks deletable items that are not;
            // only cases 8 and 7 read them.
            boolean a1 = i1.isDeletable() && i1.isWarned();
            boolean a2 = i2.isDeletable() && i2.isWarned();
            boolean b1 = i1.isDeletable() && !i1.isWarned();
            boolean b2 = i2.isDeletable() && !i2.isWarned();
            // The preference is read on each comparison, even when the traffic branch is not
            // taken.
            int display = Preferences.getTrafficMonitorDisplay();
            long rx1, rx2, tx1, tx2, t1, t2;
            if (mobileTraffic) {
                // An item without details is compared through a freshly made TrafficStats instead
                // of failing on null.
                TrafficStats ts1 = (i1.getDetails() != null) ? i1.getDetails()
                        : new TrafficStats();
                TrafficStats ts2 = (i2.getDetails() != null) ? i2.getDetails()
                        : new TrafficStats();
                rx1 = ts1.rxTotal;
                rx2 = ts2.rxTotal;
                tx1 = ts1.txTotal;
                tx2 = ts2.txTotal;
                t1 = rx1 + tx1;
                t2 = rx2 + tx2;
                // Display 2 swaps in the snapshot counters and 3 swaps in the start counters; any
                // other value keeps the totals computed above.
                switch (display) {
                    case 2:
                        rx1 = ts1.rxSnapshot;
                        rx2 = ts2.rxSnapshot;
                        tx1 = ts1.txSnapshot;
                        tx2 = ts2.txSnapshot;
                        t1 = rx1 + tx1;
                        t2 = rx2 + tx2;
                        break;
                    case 3:
                        // start values
                        rx1 = ts1.rxStart;
                        rx2 = ts2.rxStart;
                        tx1 = ts1.txStart;
                        tx2 = ts2.txStart;
                        t1 = rx1 + tx1;
                        t2 = rx2 + tx2;
                        break;
                    default:
                        break;
                }
                // Only the selected counter decides, and equal counters fall through to the names.
                switch (mobileSortIndex) {
                    case 0:
                        if (t1 != t2) {
                            return t1 > t2 ? -1 : 1;
                        }
                        break;
                    case 1:
                        if (rx1 != rx2) {
                            return rx1 > rx2 ? -1 : 1;
                        }
                        break;
                    case 2:
                        if (tx1 != tx2) {
                            return tx1 > tx2 ? -1 : 1;
                        }
                        break;
                }
            } else {
                // Running lists use runningSortIndex - 1, so case -1 can only be reached there.
                switch (!running ? sortIndex : runningSortIndex - 1) {
                    case -1:
                        // deadline
                        if ((i1.getDeadline() == 0 && i2.getDeadline() == 0)
                                || i1.getDeadline() == i2.getDeadline()) {
                        } else {
                            return i1.getDeadline() > i2.getDeadline() ? -1 : 1;
                        }
                        break;
                    case 0:
                        if ((i1.getSize() == 0 && i2.getSize() == 0)
                                || i1.getSize() == i2.getSize()) {
                        } else {
                            return i1.getSize() > i2.getSize() ? -1 : 1;
                        }
                        break;
                    case 1:
                        if ((i1.getLastModified() == 0 && i2.getLastModified() == 0)
                                || i1.getLastModified() == i2.getLastModified()) {
                        } else {
                            return i1.getLastModified() > i2.getLastModified() ? -1 : 1;
                        }
                        break;
                    case 2:
                        // Sums the last-modified value and the size into one key. For example, 100
                        // + 50 = 150 beats 120 + 20 = 140, so the first item comes first.
                        long t1Time = i1.getLastModified() + i1.getSize();
                        long t2Time = i2.getLastModified() + i2.getSize();
                        if ((t1Time == 0 && t2Time == 0) || t1Time == t2Time) {
                        } else {
                            return t1Time > t2Time ? -1 : 1;
                        }
                        break;
                    case 3:
                        if ((i1.getCacheSize() == 0 && i2.getCacheSize() == 0)
                                || i1.getCacheSize() == i2.getCacheSize()) {
                        } else {
                            return i1.getCacheSize() > i2.getCacheSize() ? -1 : 1;
                        }
                        break;
                    case 4:
                        if ((i1.getDataSize() == 0 && i2.getDataSize() == 0)
                                || i1.getDataSize() == i2.getDataSize()) {
                        } else {
                            return i1.getDataSize() > i2.getDataSize() ? -1 : 1;
                        }
                        break;
                    case 5:
                        if ((i1.getLastUsed() == 0 && i2.getLastUsed() == 0)
                                || i1.getLastUsed() == i2.getLastUsed()) {
                        } else {
                            return i1.getLastUsed() > i2.getLastUsed() ? -1 : 1;
                        }
                        break;
                    // Boolean keys put the item that has the flag first; when both or neither have
                    // it, the names decide.
                    case 6:
                        if (i1.isDeletable() && !i2.isDeletable()) {
                            return -1;
                        }
                        if (i2.isDeletable() && !i1.isDeletable()) {
                            return 1;
                        }
                        break;
                    case 7:
                        if (b1 && !b2) {
                            return -1;
                        }
                        if (b2 && !b1) {
                            return 1;
                        }
                        break;
                    case 8:
                        if (a1 && !a2) {
                            return -1;
                        }
                        if (a2 && !a1) {
                            return 1;
                        }
                        break;
                    case 9:
                        if (i1.isMovable() && !i2.isMovable()) {
                            return -1;
                        }
                        if (i2.isMovable() && !i1.isMovable()) {
                            return 1;
                        }
                        break;
                    case 10:
                        if (i1.isMoveToSd() && !i2.isMoveToSd()) {
                            return -1;
                        }
                        if (i2.isMoveToSd() && !i1.isMoveToSd()) {
                            return 1;
                        }
                        break;
                    case 11:
                        if (i1.isMoveToPhone() && !i2.isMoveToPhone()) {
                            return -1;
                        }
                        if (i2.isMoveToPhone() && !i1.isMoveToPhone()) {
                            return 1;
                        }
                        break;
                }
            }
        }
        // Lowercasing makes "apple" sort before "Banana", where a plain compareTo would put
        // "Banana" first because upper-case letters compare lower.
        return i1.getText().toLowerCase()
                .compareTo(i2.getText().toLowerCase());
    }

    /**
     * Raw Comparator: each argument is cast to AppEntry, so a list holding anything else throws
     * ClassCastException.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((AppEntry) lhs, (AppEntry) rhs);
    }
}
