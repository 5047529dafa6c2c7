/*
 * Feeds the QuickAppClean list view: getView lets SimpleAdapter inflate or reuse each row, then
 * finds the AppEntry at the same position among the activity's visible apps, records the row on it
 * and calls bindItem. bindItem fills the name, two detail lines, the action image and the composed
 * icon from that entry. Because each entry keeps its row, bindItem can be called again later to
 * redraw one row without rebuilding the list. Which detail line comes first depends on the shared
 * AppSortComparator.sortIndex, and which other lines appear depends on Preferences display flags.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter is used to feed the list view displaying cached applications
 *
 */
@SuppressWarnings("rawtypes")
public class CacheListAdapter extends SimpleAdapter {
	
	// cache list view items always use the same default typeface
	public static Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);

	/**
	 * The activity that supplies the visible app list, string resources and the context for icons.
	 */
	QuickAppClean cleaner;

	/**
	 * Creates the cache list view adapter
	 * @param context the context
	 * @param data all available data
	 * @param resource the item layout
	 * @param from columns to map
	 * @param to mapped columns
	 */
	@SuppressWarnings("unchecked")
	public CacheListAdapter(final QuickAppClean context, final ArrayList data, final int resource, final String[] from, final int[] to) {
		super(context, data, resource, from, to);
		cleaner = context;
	}
	

	/**
	 * Refresh the adapter
	 */
	public void refresh() {
		notifyDataSetChanged();
	}
	
	public void bindItem(AppEntry item){
		// Entries never passed through getView have no row, so there is nothing to bind.
		if ((item == null) || (item.getAnchorView() == null)) return;

		// Any failure while binding is printed and swallowed, so one bad row does not stop the
		// list from drawing.
		try {
			final View view = item.getAnchorView();
			// is the size computed ?
			boolean useCache = false;
		
			String title = "";
			String subtitle1 = "";
			
			int titleSize = 16;
			int subtitle1Size = 13;
			int subtitle2Size = 13;
			
			// An entry with a source shows only its source name; useCache stays false, so no line
			// gets the highlight color.
			if (item.hasSource())
			{
				title = item.getSourceName();
			}
			else 
			{
				String cacheLine = "";
				String dataLine = "";
				String sourceLine = "";
				String totalLine = "";
				
				if (item.getApkPath() != null)
				{
					cacheLine = "Cache: " + item.getApkPath();
				}
				// Cache lines are highlighted only when the entry's size is positive.
				useCache = (item.getSize() > 0);
				// The data caption comes from string resources, in French or English.
				String caption = cleaner.getString(Preferences.isFrench() ? R.string.data_fr : R.string.data);
				if (item.getDataDir() != null)
				{
					dataLine = caption + ": " + item.getDataDir();
				}
				if (item.getDataPath() != null)
				{
					sourceLine = "Source: " + item.getDataPath();
				}
				if (item.getVersion() != null)
				{
					totalLine = "Total: " + item.getVersion();
				}
				
				// the sort column comes first, the others follow when enabled
				final List<String> options = new ArrayList<String>();
				// The line for the sort column goes first and the cache line is always present;
				// lines that are not in the sort position appear only when enabled. For example,
				// sortIndex 3 with data hidden and total shown gives source, cache, total. Cases
				// 0, 5 and default build the same order, and cases 1 and 2 add the data line
				// without checking its flag.
				switch (AppSortComparator.sortIndex)
				{
				case 0:
					options.add(cacheLine);
					if (Preferences.isDisplayData()) options.add(dataLine);
					if (Preferences.isDisplaySource()) options.add(sourceLine);
					if (Preferences.isDisplayTotal()) options.add(totalLine);
					break;
								
				case 1:
					options.add(dataLine);
					options.add(cacheLine);
					if (Preferences.isDisplaySource()) options.add(sourceLine);
					if (Preferences.isDisplayTotal()) options.add(totalLine);
					break;
					
				case 2:
					options.add(cacheLine);
					options.add(dataLine);
					if (Preferences.isDisplaySource()) options.add(sourceLine);
					if (Preferences.isDisplayTotal()) options.add(totalLine);
					break;
					
				case 3:
					options.add(sourceLine);
					options.add(cacheLine);
					if (Preferences.isDisplayData()) options.add(dataLine);
					if (Preferences.isDisplayTotal()) options.add(totalLine);
					break;
					
				case 4:
					options.add(totalLine);
					options.add(cacheLine);
					if (Preferences.isDisplayData()) options.add(dataLine);
					if (Preferences.isDisplaySource()) options.add(sourceLine);
					break;
					
				case 5:
					options.add(cacheLine);
					if (Preferences.isDisplayData()) options.add(dataLine);
					if (Preferences.isDisplaySource()) options.add(sourceLine);
					if (Preferences.isDisplayTotal()) options.add(totalLine);
					break;
					
				default:
					options.add(cacheLine);
					if (Preferences.isDisplayData()) options.add(dataLine);
					if (Preferences.isDisplaySource()) options.add(sourceLine);
					if (Preferences.isDisplayTotal()) options.add(totalLine);
					break;
				}

				// With two or more lines every size drops by one point, 15/12/12 instead of
				// 16/13/13. The title size is applied to the name view, which shows
				// item.getText(), not to the title string.
				titleSize = options.size() > 1 ? 15 : 16;
				subtitle1Size = options.size() > 1 ? 12 : 13;
				subtitle2Size = options.size() > 1 ? 12 : 13;
				
				// The list always holds one to four lines, packed into two rows: three lines give
				// "A, B" and "C", and four give "A, B" and "C, D".
				if (options.size() == 1)
				{
					title = options.get(0);
				}
				else if (options.size() == 2)
				{
					title = options.get(0);
					subtitle1 = options.get(1);
				}
				else if (options.size() == 3)
				{
					title = options.get(0) + ", " + options.get(1);
					subtitle1 = options.get(2);
				}
				else if (options.size() == 4)
				{
					title = options.get(0) + ", " + options.get(1);
					subtitle1 = options.get(2) + ", " + options.get(3);
				}
			}
		
			// do the bindings now
			title = title.trim();
			subtitle1 = subtitle1.trim();
			
			// color the lines showing the cache
			boolean cacheOnLine1 = false;
			boolean cacheOnLine2 = false;
			// A row is tinted when its text contains "Cache", which marks that it carries the
			// cache line.
			if (useCache)
			{
				cacheOnLine1 = title.indexOf("Cache") > -1;
				cacheOnLine2 = subtitle1.indexOf("Cache") > -1;
			}
			
			TextView text = (TextView)view.findViewById(R.id.title);
			text.setTypeface(typeface);
			text.setTextColor(Color.WHITE);
			text.setTextSize(titleSize);
			text.setText(item.getText());
			text.setClickable(false);
			
			text = (TextView)view.findViewById(R.id.line1);
			text.setTypeface(typeface);
			text.setTextColor(cacheOnLine1 ? Preferences.getContentColor() : Color.WHITE);
			text.setTextSize(subtitle1Size);
			// Joining two empty parts gives ", ", which trims to ","; such a row, like an empty
			// one, is hidden rather than shown blank.
			if ("".equals(title) || ",".equals(title))
			{
				text.setVisibility(View.GONE);
			}
			else
			{
				text.setText(title);
				text.setVisibility(View.VISIBLE);
			}
			text.setClickable(false);

			text = (TextView)view.findViewById(R.id.line2);
			text.setTypeface(typeface);
			text.setTextColor(cacheOnLine2 ? Preferences.getContentColor() : Color.WHITE);
			text.setTextSize(subtitle2Size);
			if ("".equals(subtitle1) || ",".equals(subtitle1))
			{
				text.setVisibility(View.GONE);
			}
			else
			{
				text.setText(subtitle1);
				text.setVisibility(View.VISIBLE);
			}
			text.setClickable(false);

			final ImageView histo = (ImageView)view.findViewById(R.id.imghist);
			// Entries with an action get one CacheClickListener on both the history image and its
			// inner image. If the layout has no inner image, the exception that follows is
			// ignored.
			if (item.hasAction())
			{
				final CacheClickListener hint = new CacheClickListener(this, item);

				histo.setVisibility(View.VISIBLE);
				histo.setOnClickListener(hint);
				
				// also set the listener on the inner image view
				try { view.findViewById(R.id.imghistc).setOnClickListener(hint); }
				catch (final Throwable e) {}
			}
			else
			{
				// Replacing the listener clears any click handler left on a reused row.
				histo.setVisibility(View.GONE);
				histo.setOnClickListener(new IgnoreViewClickListener(this));
			}
			
			ImageView img = (ImageView)view.findViewById(R.id.img);
			// The icon is composed from the entry's state flags, so it changes whenever any of
			// them does.
			img.setImageDrawable(IconLoader.buildIcon(cleaner, item.getIcon(), item.isEnabled(), item.isDeletable(), item.isWarned(), item.isMovable(), item.getState(), item.isToggled()));
			img.setScaleType(ImageView.ScaleType.CENTER);
			img.setClickable(false);
			
			view.forceLayout();
		}
		catch (final Throwable e) {
			e.printStackTrace();
		}
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent first binds the from/to columns; bindItem then overwrites them with the
		// entry's own formatting.
		View view = super.getView(position, convertView, parent);
		view.setClickable(false);
		List items = cleaner.getVisibleApps();
		// A position beyond the visible list returns the row with only SimpleAdapter's binding.
		if (items.size() > position){
			// get the application and associate the view
			AppEntry item = (AppEntry)items.get(position);
			// Keeping the row on the entry lets bindItem refresh this row later on its own.
			item.setAnchorView(view);
			bindItem(item);
		}

		return view;
	}
	
}
