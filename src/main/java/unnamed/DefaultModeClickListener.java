/*
 * Dialog click handler that makes the current AppSortComparator.sortIndex the default sort group,
 * whichever item was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppClean;

public class DefaultModeClickListener implements DialogInterface.OnClickListener {

	final QuickAppClean cleaner;
	
	public DefaultModeClickListener(QuickAppClean cleaner) {
		this.cleaner = cleaner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int group) {
		AppSortComparator.defaultSortGroup = AppSortComparator.sortIndex;
	}
}
