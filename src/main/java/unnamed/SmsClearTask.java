/*
 * Deletes every read message from the SMS content provider, then reports the outcome. With no
 * result listener it shows a French or English toast. With one, it passes an empty list whether or
 * not the delete succeeded. The finally block hides the progress dialog in both cases.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;

class SmsClearTask implements Runnable
{
	final SmsHistoryCleaner callback;
	final Context context;
	final ResultCallback listener;
	
	
	SmsClearTask(final SmsHistoryCleaner parent, final Context con, final ResultCallback cb)
	{
		callback = parent;
		context = con;
		listener = cb;
	}

	@Override
	public void run()
	{
		try
		{
			Uri uri = Uri.parse("content://sms");
			// delete all read messages
			context.getContentResolver().delete(uri, "read=1", null);
			// A null listener means this scan runs with dialogs and toasts rather than reporting
			// through a callback.
			if (listener == null)
			{
				Toast.makeText(context, Preferences.isFrench() ? "SMS lus effaces!" : "Read SMS cleared!", Toast.LENGTH_SHORT).show();
			}
			else
			{
				listener.onResult(new ArrayList<AppEntry>());
			}
		}
		catch (final Throwable e)
		{
			e.printStackTrace();
			if (listener == null)
			{
				Toast.makeText(context, Preferences.isFrench() ? "Impossible d'effacer les SMS" : "Unable to clear SMS", Toast.LENGTH_SHORT).show();
			}
			else
			{
				listener.onResult(new ArrayList<AppEntry>());
			}
		}
		finally
		{
			callback.hideProgress(listener);
		}
	}
	
}
