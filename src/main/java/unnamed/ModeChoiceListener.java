package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * Dialog handler that resets one AppSortComparator sort index, chosen by whether the stored
 * activity shows the running, secondary or default list, then posts a CleanupRunnable to the main
 * looper. The other two indexes keep their values, and the clicked item is ignored.
 */
public class ModeChoiceListener implements DialogInterface.OnClickListener {
	final QuickAppCleanAll cleanAll;
	
	public ModeChoiceListener(QuickAppCleanAll cleanAll) {
		this.cleanAll = cleanAll;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (QuickAppCleanAll.isRunningList(cleanAll)) { 
			AppSortComparator.runningSortIndex = AppSortComparator.headerGroup;
		} else if (QuickAppCleanAll.isSecondaryList(cleanAll)) {
			AppSortComparator.mobileSortIndex = AppSortComparator.footerGroup;
		} else {
			AppSortComparator.sortIndex = AppSortComparator.defaultSortGroup;
		}
		new Handler(Looper.getMainLooper()).post(new CleanupRunnable(this));
	}
}
