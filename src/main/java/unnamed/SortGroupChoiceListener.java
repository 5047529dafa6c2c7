/*
 * Stores the sort group chosen in a dialog in the AppSortComparator static field for the list the
 * activity shows.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * List listener for sort view.
 */
public class SortGroupChoiceListener implements DialogInterface.OnClickListener {

	final QuickAppCleanAll activity;
	
	public SortGroupChoiceListener(QuickAppCleanAll activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The running list has first claim, then the secondary list; every other list uses the
		// default sort group.
		if (QuickAppCleanAll.isRunningList(activity)) {
			AppSortComparator.headerGroup = which;
		} else if (QuickAppCleanAll.isSecondaryList(activity)) {
			AppSortComparator.footerGroup = which;
		} else {
			AppSortComparator.defaultSortGroup = which;
		}
	}
	
}
