/*
 * Fills each row of the application list from its AppEntry, on top of the text columns a
 * SimpleAdapter binds itself. getView lets SimpleAdapter build or reuse the row, stores that view
 * on the matching entry from the activity's entry list, and then calls bindItem. bindItem reads
 * the view back from the entry, so it can also be called later to redraw one row. Each row is
 * drawn one of two ways: a traffic layout (sent, received, total, since) for entries pending
 * removal, and a detail layout (title, two detail lines, memory usage, action icon, overlaid icon)
 * for the rest. Colours and line order follow Preferences and the static sort indexes in
 * AppSortComparator.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for package entry views.
 */
public class EntryListAdapter extends SimpleAdapter {

	/**
	 * One shared typeface, created once when the class loads and applied to every text view the
	 * adapter binds.
	 */
	public static Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
	
    QuickAppCleanAll activity;
    
    /**
     * Pattern for the "Since" caption in the traffic layout unless mode 3 switches to TIME_FORMAT
     * below; in DateFormat "kk" is the hour of day from 1 to 24.
     */
    private static String DATE_FORMAT = "yyyy/MM/dd";
    private static String TIME_FORMAT = "kk:mm";

    /**
     * The activity is kept both as the SimpleAdapter context and as the source of entries and
     * strings for bindItem.
     */
    public EntryListAdapter(QuickAppCleanAll activity, ArrayList elementsData, int layoutResource, String[] fields, int[] colNames) {
        super(activity, elementsData, layoutResource, fields, colNames);
        this.activity = activity;
    }

    /**
     * Makes the list call getView again, which binds every visible row again.
     */
    public void refresh() {
    	notifyDataSetChanged();
    } 
    
	/**
	 * Returns early when the entry or its stored row view is null; the view is only set by
	 * getView, so an entry not yet shown is skipped.
	 */
	public void bindItem(AppEntry item) {
		if (item == null) return;
		View view = item.getAnchorView();
		if (view == null) return;
		// Any failure while binding is printed and swallowed, so one bad entry leaves its row
		// partly bound without breaking the list.
		try {
        	String format = DATE_FORMAT;
			if (item.isPendingRemoval()) {
				// Truncated entries get a 14sp title, others 16sp.
				int textSize = item.isTruncated() ? 14 : 16;
				TrafficStats stats = item.getDetails();
				long since = System.currentTimeMillis();
				long received = 0;
				long sent = 0;
				// The traffic display mode picks the counters: 3 uses the daily start time and
				// start counters and shows only the time, 2 uses the period snapshot, and any
				// other value uses the running totals; with no stats the counters stay 0 and the
				// time is now.
				int mode = Preferences.getTrafficMonitorDisplay();
				if (stats != null) {
					switch (mode) {
					case 3:
						since = stats.dailyStartTime;
						received = stats.rxStart;
						sent = stats.txStart;
						format = TIME_FORMAT;
						break;
					case 2:
						since = stats.periodStartTime;
						received = stats.rxSnapshot;
						sent = stats.txSnapshot;
						break;
					default:
						since = stats.startTime;
						received = stats.rxTotal;
						sent = stats.txTotal;
						break;
					}
				}
			
				// Total is sent plus received; for example 3 MB received and 1 MB sent shows
				// "Total: 4.00 MB" through Formatter.formatFileSize.
				long total = received + sent;
				String vSent = (Preferences.isFrench() ? "Emis: " : "Sent: ") + Formatter.formatFileSize(activity, sent);
				String vCaption2 = Preferences.isFrench() ? "Recus: " : "Received: ";
				String vReceived = vCaption2 + Formatter.formatFileSize(activity, received);
				String vTotal = "Total: " + Formatter.formatFileSize(activity, total);
				String vCaption = Preferences.isFrench() ? "Depuis: " : "Since: ";
				String vSince = vCaption + DateFormat.format(format, since);
				TextView textView = (TextView) view.findViewById(R.id.title);		
				textView.setTypeface(typeface);
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(textSize);
				String appTitle = item.buildText(true, true);
				// Entries with more than one detail get a marker after the title: " -" when a
				// pending update is shown (expanded) and " +" otherwise.
				if (!item.hasSingleDetail()) {
					if (item.isPendingUpdate()) {
						appTitle += " -";
					} else {
						appTitle += " +";
					}
				}
				textView.setText(appTitle);
				TextView sinceView = (TextView) view.findViewById(R.id.since);		
				sinceView.setTypeface(typeface);
				sinceView.setTextColor(Color.WHITE);
				sinceView.setTextSize(13);
				sinceView.setClickable(false);
				sinceView.setText(vSince);
				TextView totalView = (TextView) view.findViewById(R.id.total);		
				totalView.setTypeface(typeface);
				// The column that matches the current mobile sort index (0 total, 1 received, 2
				// sent) is drawn in the content colour, but only when its value is above zero.
				totalView.setTextColor((AppSortComparator.mobileSortIndex == 0 && total > 0) ? Preferences.getContentColor() : Color.WHITE);
				totalView.setTextSize(13);
				totalView.setClickable(false);
				totalView.setText(vTotal);
				TextView sentView = (TextView) view.findViewById(R.id.sent);		
				sentView.setTypeface(typeface);
				sentView.setTextColor((AppSortComparator.mobileSortIndex == 2 && sent > 0) ? Preferences.getContentColor() : Color.WHITE);
				sentView.setTextSize(13);
				sentView.setClickable(false);
				sentView.setText(vSent);
				TextView receivedView = (TextView) view.findViewById(R.id.received);		
				receivedView.setTypeface(typeface);
				receivedView.setTextColor((AppSortComparator.mobileSortIndex == 1 && received > 0) ? Preferences.getContentColor() : Color.WHITE);
				receivedView.setTextSize(13);
				receivedView.setClickable(false);
				receivedView.setText(vReceived);
				TableRow additionalInfos = (TableRow) view.findViewById(R.id.additional);
				// The sub-application row appears only when stats exist, the entry is expanded and
				// it has more than one detail.
				if (stats == null || !item.isPendingUpdate() || item.hasSingleDetail()) {
					additionalInfos.setVisibility(View.GONE);
				} else {
					additionalInfos.setVisibility(View.VISIBLE);
					TextView subApps = (TextView) view.findViewById(R.id.subapps);
					String text = "";
					int appIndex = 0;
					// Names of the grouped entries are joined one per line, with a newline only
					// between names.
					for (Object subApp : stats.appEntries) {
						if (appIndex > 0) text += "\n";
						appIndex++;
						String name = ((AppEntry) subApp).getText(false);
						text += name;
					}
					subApps.setText(text);
				}
				// set view icon
				final ImageView imageView = (ImageView) view.findViewById(R.id.img);
				// The traffic layout draws the icon with no overlays or check mark, keeping only
				// the storage state.
				imageView.setImageDrawable(IconLoader.buildIcon(activity, item.getIcon(), false, false, false, false, item.getState(), false));
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setClickable(false);
			} else {
				int textSize = item.isTruncated() ? 14 : 16;
				int textSize2 = item.isTruncated() ? 11 : 13;
				String vDetail = "";
				String vTitle = "";
				String vCaption = "";
				boolean showAnyCaption = false;
				// Line text comes from the first case that applies: source name, then the action
				// summary of an auto-launch entry, then the list built from cache, data, source
				// and total values.
				if (item.hasSource()) {
					vTitle = item.getSourceName();
				} else if (item.isAutoLaunch() && item.hasAction() && item.getAction().getSummary((Context) activity) != null) {
					vTitle = item.getAction().getSummary((Context) activity);
				} else {
					vCaption = "Cache: ";
					// Each part becomes an empty string when its value is null, so the joins below
					// never print "null".
					vDetail = item.getApkPath() == null ? "" : (vCaption + item.getApkPath());
					// Only entries with a size above zero have their "Cache" line tinted further
					// down.
					showAnyCaption = (item.getSize() > 0);
					vCaption = activity.getString(Preferences.isFrench() ? R.string.data_fr : R.string.data);
					String vData = item.getDataDir() == null ? "" : (vCaption + ": " + item.getDataDir());
					String vSource = item.getDataPath() == null ? "" : ("Source: " + item.getDataPath());
					String vTotal = item.getVersion() == null ? "" : ("Total: " + item.getVersion());
					List<String> visibleValues = new ArrayList<String>();
					// The sort index decides which value comes first and which is always shown;
					// the display preferences decide whether each other value is added.
					switch (AppSortComparator.sortIndex) {
					case 0:
						visibleValues.add(vDetail);
						if (Preferences.isDisplayData()) visibleValues.add(vData);
						if (Preferences.isDisplaySource()) visibleValues.add(vSource);
						if (Preferences.isDisplayTotal()) visibleValues.add(vTotal);
						break;
					case 1:
						visibleValues.add(vData);
						visibleValues.add(vDetail);
						if (Preferences.isDisplaySource()) visibleValues.add(vSource);
						if (Preferences.isDisplayTotal()) visibleValues.add(vTotal);
						break;
					case 2:
						visibleValues.add(vDetail);
						visibleValues.add(vData);
						if (Preferences.isDisplaySource()) visibleValues.add(vSource);
						if (Preferences.isDisplayTotal()) visibleValues.add(vTotal);
						break;
					case 3:
						visibleValues.add(vSource);
						visibleValues.add(vDetail);
						if (Preferences.isDisplayData()) visibleValues.add(vData);
						if (Preferences.isDisplayTotal()) visibleValues.add(vTotal);
						break;
					case 4:
						visibleValues.add(vTotal);
						visibleValues.add(vDetail);
						if (Preferences.isDisplayData()) visibleValues.add(vData);
						if (Preferences.isDisplaySource()) visibleValues.add(vSource);
						break;
					case 5:
						visibleValues.add(vDetail);
						if (Preferences.isDisplayData()) visibleValues.add(vData);
						if (Preferences.isDisplaySource()) visibleValues.add(vSource);
						if (Preferences.isDisplayTotal()) visibleValues.add(vTotal);
						break;
					default:
						visibleValues.add(vDetail);
						if (Preferences.isDisplayData()) visibleValues.add(vData);
						if (Preferences.isDisplaySource()) visibleValues.add(vSource);
						if (Preferences.isDisplayTotal()) visibleValues.add(vTotal);
						break;
					}
					// With more than one value, both text sizes shrink by 1sp to fit the extra
					// text.
					if (visibleValues.size() > 1) {
						textSize--;
					}
					if (visibleValues.size() > 1) {
						textSize2--;
					}
					// Values are split over two lines: 1 goes to the title alone, 2 are one per
					// line, 3 put two on the first line, 4 put two on each; 0 or more than 4 leave
					// both lines empty. For example [a, b, c] gives "a, b" and "c".
					if (visibleValues.size() == 1) {
						vTitle = visibleValues.get(0);
						vDetail = "";
					} else if (visibleValues.size() == 2) {
						vTitle = visibleValues.get(0);
						vDetail = visibleValues.get(1);
					} else if (visibleValues.size() == 3) {
						vTitle = visibleValues.get(0) + ", " + visibleValues.get(1);
						vDetail = visibleValues.get(2);
					} else if (visibleValues.size() == 4) {
						vTitle = visibleValues.get(0) + ", " + visibleValues.get(1);
						vDetail = visibleValues.get(2) + ", " + visibleValues.get(3);
					} else {
						vTitle = "";
						vDetail = "";
					}
				}
				// Lines are trimmed so that joining two empty values, "" + ", " + "", becomes ","
				// and is hidden by the checks below.
				String line1 = vTitle.trim();
				String line2 = vDetail.trim();
				boolean line1Cache = false;
				boolean line2Cache = false;
				// Only when showAnyCaption is set is a line holding the "Cache" caption drawn in
				// the content colour.
				if (showAnyCaption) {
					line1Cache = line1.indexOf("Cache") > -1;
					line2Cache = line2.indexOf("Cache") > -1;
				} 
				TextView titleView = (TextView) view.findViewById(R.id.title);
				titleView.setTypeface(typeface);
				titleView.setTextColor(Color.WHITE); 
				titleView.setTextSize(textSize);
				// A deadline above -1 holds the memory usage set by PackageRefreshTask, and it
				// switches the title text and the usage labels.
				if (item.getDeadline() > -1) {
					titleView.setText(item.buildText(true, false));
				} else {
					titleView.setText(item.buildText(false, false));
				}
				titleView.setClickable(false);
				TextView line1View = (TextView) view.findViewById(R.id.line1);
				line1View.setTypeface(typeface);
				line1View.setTextColor(line1Cache ? Preferences.getContentColor() : Color.WHITE); 
				line1View.setTextSize(textSize2);
				if ("".equals(line1) || ",".equals(line1)) {
					line1View.setVisibility(View.GONE);
				} else {
					line1View.setText(line1);
					line1View.setVisibility(View.VISIBLE);
				}
				line1View.setClickable(false);
				TextView line2View = (TextView) view.findViewById(R.id.line2);
				line2View.setTypeface(typeface);
				line2View.setTextColor(line2Cache ? Preferences.getContentColor() : Color.WHITE); 
				line2View.setTextSize(textSize2);
				if ("".equals(line2) || ",".equals(line2)) {
					line2View.setVisibility(View.GONE);
				} else {
					line2View.setText(line2);
					line2View.setVisibility(View.VISIBLE);
				}
				line2View.setClickable(false);
				// set action button
				final ImageView historyIcon = (ImageView) view.findViewById(R.id.imghist);
				final TextView memTitle = (TextView) view.findViewById(R.id.memTitle);
				final TextView memUsage = (TextView) view.findViewById(R.id.memUsage);
				// Memory usage and the history icon never show together: usage replaces the icon
				// whenever a size is known.
				if (item.getDeadline() > -1) {
					historyIcon.setVisibility(View.GONE);
					memTitle.setText("Usage");
					memUsage.setText(SizeFormatter.formatSize(item.getDeadline()));
					memUsage.setTextColor(Preferences.getContentColor());
					memTitle.setVisibility(View.VISIBLE);
					memUsage.setVisibility(View.VISIBLE);
				} else {
					memTitle.setVisibility(View.GONE);
					memUsage.setVisibility(View.GONE);
					// The history icon is clickable only for entries with an action that is not
					// auto-launched; otherwise it is hidden and given a click listener that does
					// nothing.
					if (item.hasAction() && !item.isAutoLaunch()) {
						historyIcon.setVisibility(View.VISIBLE);
						historyIcon.setOnClickListener(new CleanItemClickListener(this, item));
					} else {
						historyIcon.setVisibility(View.GONE);
						historyIcon.setOnClickListener(new NoOpViewClickListener(this));
					}
				}
				// set view icon
				final ImageView imageView = (ImageView) view.findViewById(R.id.img);
				// The overlay flags are passed in this order: enabled as favorite, deletable as
				// running, warned as running-system, movable as ignored, then storage state and
				// toggled as checked.
				imageView.setImageDrawable(IconLoader.buildIcon(activity, item.getIcon(), item.isEnabled(), item.isDeletable(), item.isWarned(), item.isMovable(), item.getState(), item.isToggled()));
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				// The icon takes clicks only when the entry supplies its own listener.
				View.OnClickListener viewListener = item.getClickListener(); 
				if (viewListener != null) {
					imageView.setClickable(true);
					imageView.setOnClickListener(viewListener);
				} else {
					imageView.setClickable(false);
				}
			}
        }
        catch (Throwable t) {
        	t.printStackTrace();
        }
	}
	
    @Override 
    public View getView (int position, View convertView, ViewGroup parent) { 
        // SimpleAdapter creates or reuses the row and binds the mapped columns before the
        // entry-specific binding below.
        View view = super.getView(position, convertView, parent);
        view.setClickable(false);
        List<AppEntry> entries = activity.getEntries();
        // Positions beyond the activity's entry list keep SimpleAdapter's binding only, which
        // avoids an index error when the two lists differ in size.
        if (entries.size() > position) {
        	AppEntry item = entries.get(position);
        	item.setAnchorView(view);
        	bindItem(item);
        }
        return view; 
    }

}
