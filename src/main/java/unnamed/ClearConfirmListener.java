package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

class ClearConfirmListener implements DialogInterface.OnClickListener
{
	final AppEntry item;
	final Context context;
	final QuickAppCleanAll all;
	final AppEntry secondItem;
	
	
	ClearConfirmListener(final AppEntry entry, final Context ctx, final QuickAppCleanAll activity, final AppEntry second)
	{
		item = entry;
		context = ctx;
		all = activity;
		secondItem = second;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The action's results are loaded for this item first. Only auto-launch items with a list
		// then get the recount (ClearHistoryTask) posted to the main thread.
		item.action.loadResults(context, item.label, null);
	
		if (item.autoLaunch && (all != null))
		{
			try
			{
				(new Handler(Looper.getMainLooper())).post(new ClearHistoryTask(item, all, context, secondItem));
			}
			catch (final Throwable f) {}
		}
	}

}
