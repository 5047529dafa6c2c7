/*
 * Dialog listener that copies a stored sort index into one sort-group field of AppSortComparator,
 * chosen by which list is showing.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

public class FilterSelectionListener implements DialogInterface.OnClickListener{
	final QuickAppCleanAll all;

	public FilterSelectionListener(QuickAppCleanAll owner){
		this.all = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The running list is checked first. The which argument is not read, so the chosen index
		// must already be in the static fields.
		if  (QuickAppCleanAll.isRunningList(all))AppSortComparator.headerGroup = AppSortComparator.runningSortIndex;
		else if (QuickAppCleanAll.isSecondaryList(all))AppSortComparator.footerGroup = AppSortComparator.mobileSortIndex;
		else AppSortComparator.defaultSortGroup = AppSortComparator.sortIndex;

	}
}
