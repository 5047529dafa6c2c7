/*
 * On confirmation, puts the default sort group back into the shared static sort index, then posts
 * a PrefsResetRunnable to the main thread. The index is set first, so the posted work sees the
 * default.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppClean;

public class ResetClickListener implements android.content.DialogInterface.OnClickListener
{
	final QuickAppClean cleaner;
	
	
	public ResetClickListener(final QuickAppClean parent)
	{
		cleaner = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppSortComparator.sortIndex = AppSortComparator.defaultSortGroup;
		new Handler(Looper.getMainLooper()).post(new PrefsResetRunnable(this));
	}
	
}
