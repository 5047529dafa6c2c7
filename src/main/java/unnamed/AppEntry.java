/*
 * Holds one list row, either an app or a found file, with its sizes, paths, flags and an optional
 * cleaning action, and builds the text shown for it. Callers fill it through setters after
 * construction. getText and buildText join label and subtitle into a cached string wrapped to the
 * width held in ButtonSizer. confirmClean runs the entry's action, either through a confirm dialog
 * or directly. Identity is the numeric key, which equals compares, and actions keeps one
 * RiskyGroup per parent key.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppEntry {

    private Drawable icon = null;
    String label = null;
    private String path = null;
    private String subtitle = null;
    private long size = 0;
    private long lastModified = 0;
    private TrafficStats details = null;
    private long cacheSize = 0;
    private String version = null;
    private long dataSize = 0;
    private boolean selected = false;
    /**
     * Identity used by equals; the first constructor derives it from the clock and the path hash,
     * while the second leaves it at -1.
     */
    private long key = -1;
    private boolean systemApp = false;
    private boolean enabled = false;
    private boolean movable = false;
    private boolean deletable = false;
    private boolean checked = false;
    private boolean expanded = false;
    private boolean flagged = false;
    private boolean warned = false;
    private long lastUsed = 0;
    private long timestamp = 0;
    /**
     * Plain list filled by addFile; getFiles hands out this same list, so changes made through it
     * show here.
     */
    private List files = new ArrayList();
    private boolean loaded = false;
    /**
     * Result of the last buildText run; null means it must be rebuilt. Only setSubtitle clears it,
     * so other changes that affect the text, such as setDeadline or setAction, show only after a
     * forced rebuild.
     */
    private String cachedText = null;
    /**
     * When non-null it is returned as is, with no wrapping and no change to truncated.
     */
    private String overrideText = null;
    private boolean sticky = false;
    private boolean toggled = false;
    private boolean truncated = false;
    private View.OnClickListener clickListener = null;
    boolean autoLaunch = false;
    private boolean pendingRemoval = false;
    private boolean pendingUpdate = false;
    private Map actions = new HashMap();
    /**
     * -1 marks no pending time; consumePendingTime puts it back to -1 after reading.
     */
    private long pendingTime = -1;
    /**
     * -1 means no deadline; any other value narrows the text width in buildText.
     */
    private long deadline = -1;
    SearchHistory action;
    private String apkPath;
    private String dataDir;
    private String dataPath;
    private ScanProvider source;
    /**
     * Starts at NONE so isMoveToPhone and isMoveToSd can compare without a null check.
     */
    private StorageTarget state = StorageTarget.NONE;
    private View anchorView;

    public AppEntry(Drawable icon, String label, String sortKey) {
        this.icon = icon;
        this.label = label;
        this.path = sortKey;
        // Example: path "a" created at clock 1000 gives key 1000 + 97 = 1097. Two entries with the
        // same path created in the same millisecond get the same key and so equal each other; a
        // null path adds 0.
        this.key = System.currentTimeMillis() + (this.path != null ? this.path.hashCode() : 0);
        this.action = CacheCleaner.getCleaner(sortKey);
    }

	/**
	 * Size-and-path form: key stays -1, so every entry built this way equals every other one built
	 * this way. action stays null, so hasAction is false and confirmClean does nothing.
	 */
	public AppEntry(long _size, String _path, long _timestamp) {
		super();
		path = _path;
		size = _size;
		timestamp = _timestamp;
	}

    public boolean isMovable() {
        return this.movable;
    }

    public boolean isDeletable() {
        return this.deletable;
    }

    public void markLoaded() {
        this.loaded = true;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public CharSequence getLabelText() {
        return this.label == null ? "" : this.label;
    }

    public boolean isSticky() {
        return this.sticky;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void markExpanded() {
        this.expanded = true;
    }

    public void collapse() {
        this.expanded = false;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isWarned() {
        return this.warned;
    }

    public View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public void toggle() {
        this.toggled = !this.toggled;
    }

    public boolean isToggled() {
        return this.toggled;
    }

    /**
     * Live view of the map's values in HashMap order, so it reflects later mergeAction calls.
     */
    public Collection getActions() {
        return this.actions.values();
    }

    /**
     * Reads and clears in one step, so a second call returns -1 until setPendingTime runs again.
     */
    public long consumePendingTime() {
        long savedTime = this.pendingTime;
        this.pendingTime = -1;
        return savedTime;
    }

    public boolean hasPendingTime() {
        return this.pendingTime > -1;
    }

    public long getDeadline() {
        return this.deadline;
    }

    public boolean isTruncated() {
        return this.truncated;
    }

    public boolean isAutoLaunch() {
        return this.autoLaunch;
    }

    public boolean isPendingRemoval() {
        return this.pendingRemoval;
    }

    public boolean isPendingUpdate() {
        return this.pendingUpdate;
    }

    public TrafficStats getDetails() {
        return this.details;
    }

    public boolean hasSingleDetail() {
        // True when details hold zero or one entry; false when no details are set.
        return this.details != null && this.details.appEntries.size() <= 1;
    }

    /**
     * Passes start as false, so the subtitle is appended.
     */
    public String getText(boolean force) {
        return this.buildText(force, false);
    }

    // Builds the display text, wrapping it onto two lines when it exceeds the width limit.
    public String buildText(boolean force, boolean start) {
        if (this.overrideText != null) {
            return this.overrideText;
        }
        // Rebuilds only when nothing is cached or force is set; otherwise the earlier result comes
        // back even if the label, subtitle or width changed.
        if (this.cachedText == null || force) {
            // Rows with a deadline or an action lose 5 characters of width, so 31 becomes 26.
            boolean adjustWidth = this.deadline > -1 || this.hasAction();
            int widthLimit = ButtonSizer.widthMargin;
            if (adjustWidth) widthLimit -= 5;
            this.cachedText = this.label == null ? "" : this.label;
            this.truncated = false;
            // start leaves out the subtitle, giving only the label.
            if (!start && this.subtitle != null) {
                this.cachedText += " (" + this.subtitle + ")";
            }
            this.cachedText = this.cachedText.trim();
            if (this.cachedText.length() > widthLimit) {
                // Looks for the last space at or before the limit; each pass cuts the text at the
                // current space and searches what is left. Example: limit 31 and a 45-character
                // text with spaces at 10, 25 and 38. 38 is past 31, so the first 38 characters are
                // searched, 25 is found and the loop stops.
                int bestBreak = this.cachedText.lastIndexOf(" ");
                while (bestBreak > widthLimit) {
                    String sub = this.cachedText.substring(0, bestBreak).trim();
                    bestBreak = sub.lastIndexOf(" ");
                }
                // A space was found, and the break replaces it with a newline. In the example the
                // first line holds characters 0 to 24 and the second starts at 26. truncated is
                // set even when no break is made.
                if (bestBreak > 0 && bestBreak < this.cachedText.length()) {
                    this.truncated = true;
                    // Texts at most 7 characters past the limit stay on one line; with limit 31, a
                    // 36-character text stays whole but is still marked truncated.
                    if (this.cachedText.length() > widthLimit + 7)
                        this.cachedText = this.cachedText.substring(0, bestBreak) + "\n" + this.cachedText.substring(bestBreak + 1);
                } else if (this.cachedText.length() > widthLimit) {
                    this.truncated = true;
                    if (this.cachedText.length() > widthLimit + 7)
                        this.cachedText = this.cachedText.substring(0, widthLimit) + "\n" + this.cachedText.substring(widthLimit);
                }
            }
        }
        return this.cachedText;
    }

    public StorageTarget getState() {
        return this.state;
    }

    /**
     * Negative sizes are ignored and the old value stays.
     */
    public void setSize(long size) {
        if (size >= 0) {
            this.size = size;
        }
    }

    /**
     * No activity is passed, so the direct path never posts the auto-launch task.
     */
    public void showDialog(Context c) {
        this.confirmClean(c, null);
    }

    /**
     * Does nothing without an action. With the erase-dialog preference on, the work happens in the
     * dialog's listeners. With it off, results load at once, and for auto-launch entries that have
     * an activity a ClearHistoryTask is posted to the main thread; any failure while posting is
     * swallowed.
     */
    public void confirmClean(Context c, QuickAppCleanAll activity) {
        if (this.action != null) {
            if (Preferences.isShowEraseDialog())
                new AlertDialog.Builder(c).setTitle(this.getLabelText()).setMessage(this.action.getTitle()).setPositiveButton("OK", new ClearConfirmListener(this, c, activity, this)).setNegativeButton(Preferences.isFrench() ? "Annuler" : "Cancel", new CleanCancelListener(this)).setIcon(R.drawable.icon).show();
            else {
                this.action.loadResults(c, this.label, null);
                if (this.autoLaunch && activity != null) try {
                    // Posting to the main looper runs the task on the UI thread after the current
                    // work, whichever thread calls this.
                    new Handler(Looper.getMainLooper()).post(new unnamed.ClearHistoryTask(this, activity, c, this));
                } catch (Throwable e) {
                }
            }
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setAction(SearchHistory action) {
        this.action = action;
    }

    public void setSource(ScanProvider provider) {
        this.source = provider;
    }

    public void addFile(File file) {
        this.files.add(file);
    }

    public void setOverrideText(String overrideText) {
        this.overrideText = overrideText;
    }

    public void setDetails(TrafficStats appDetails) {
        this.details = appDetails;
    }

    /**
     * The first child for a parent key stores parent.clone() rather than parent itself. Later
     * children with the same key are added to that stored group, so one group per key collects
     * every child.
     */
    public void mergeAction(RiskyGroup parent, RiskyGroup child) {
        RiskyGroup currentCategory = (RiskyGroup) this.actions.get(parent.getKey());
        if (currentCategory == null)
            currentCategory = parent.clone();
        currentCategory.addChild(child);
        this.actions.put(parent.getKey(), currentCategory);
    }

    public void setState(StorageTarget newState) {
        this.state = newState;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Subtitles longer than 17 characters keep their first 17 plus " ...", so 20 characters become
     * 21. The cache is cleared so the next getText rebuilds.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        if (this.subtitle != null && this.subtitle.length() > 17)
            this.subtitle = this.subtitle.substring(0, 17) + " ...";
        this.cachedText = null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isMoveToPhone() {
        return this.state.equals(StorageTarget.TO_PHONE);
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setApkPath(String sourceDir) {
        this.apkPath = sourceDir;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isMoveToSd() {
        return this.state.equals(StorageTarget.TO_SD);
    }

    public SearchHistory getAction() {
        return this.action;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public void setDataDir(String dataPath) {
        this.dataDir = dataPath;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public boolean hasAction() {
        return this.action != null;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares keys only, so entries with different content but the same key are equal.
        return obj != null && obj instanceof AppEntry && ((AppEntry) obj).getKey() == this.key;
    }

    public ScanProvider getSource() {
        return this.source;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setPendingTime(long pendingTime) {
        this.pendingTime = pendingTime;
    }

    public void setSticky(boolean isSticky) {
        this.sticky = isSticky;
    }

    public boolean hasSource() {
        return this.source != null;
    }

    /**
     * Needs a source; check hasSource first, since a null source makes this throw.
     */
    public String getSourceName() {
        return this.source.getTitle();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    /**
     * Returns the internal list, not a copy.
     */
    public List getFiles() {
        return this.files;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setWarned(boolean hasWarning) {
        this.warned = hasWarning;
    }

    /**
     * Returns the cached text when there is one.
     */
    public String getText() {
        return this.getText(false);
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public String getPath() {
        return this.path;
    }

    public void setAutoLaunch(boolean autoLaunch) {
        this.autoLaunch = autoLaunch;
    }

    public String getApkPath() {
        return this.apkPath;
    }

    public void setPendingRemoval(boolean pendingRemoval) {
        this.pendingRemoval = pendingRemoval;
    }

    public long getSize() {
        return this.size;
    }

    public void setPendingUpdate(boolean pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

    public String getDataDir() {
        return this.dataDir;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public String getDataPath() {
        return this.dataPath;
    }

    public long getCacheSize() {
        return this.cacheSize;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public long getKey() {
        return this.key;
    }

    public boolean isSystemApp() {
        return this.systemApp;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public long getLastUsed() {
        return this.lastUsed;
    }

    public long getDataSize() {
        return this.dataSize;
    }

    public View getAnchorView() {
        return this.anchorView;
    }
}
