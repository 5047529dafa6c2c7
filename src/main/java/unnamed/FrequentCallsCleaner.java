/*
 * Frequent-calls history source with fixed localized title and description that hands the real
 * work to a delegate SearchHistory. The delegate is created lazily by reflection from one of two
 * class names, picked by whether the SDK level is at least ECLAIR. If the delegate fails, summary,
 * entry count and entries fall back to the base class. loadResults only prints the error, while
 * searchInternal lets the failure propagate to its caller.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.norbedor.qac.Preferences;

import java.util.List;

public class FrequentCallsCleaner extends SearchHistory
{

	private SearchHistory delegate = null;

	/**
	 * Creates the delegate once. If loading or instantiation fails, the delegate stays null, so
	 * the next call tries again.
	 */
	private void ensureDelegate() {
		if(delegate == null) {
			try {
				if(Preferences.getSdkVersion() >= Build.VERSION_CODES.ECLAIR) {
					delegate = (SearchHistory)(StorageCleaner.loadClass("MDk5MTA3").newInstance());
				} else {
					delegate = (SearchHistory)(StorageCleaner.loadClass("MTAxMDk4").newInstance());
				}
			} catch(Throwable t) {
				// Rethrows the original throwable, checked or not, so callers see the real cause
				// rather than a wrapper.
				throw sneakyThrow(t);
			}
		}
	}

	public String getTitle()
	{
		return Preferences.isFrench() ? "Effacer les appels frequents ?"
				: "Clear frequently called ?";
	}

	public String getSummary(Context context)
	{
		String str;
		try
		{
			ensureDelegate();
			str = delegate.getSummary(context);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			str = super.getSummary(context);
		}
		return str;
	}

	public void searchInternal(ContentResolver contentResolver, boolean flag, ActivityManager am)
	{
		ensureDelegate();
		delegate.searchInternal(contentResolver, flag, am);
	}

	public void loadResults(Context context, String str, ResultCallback resultCallback)
	{
		try
		{
			ensureDelegate();
			delegate.loadResults(context, str, resultCallback);
		}
		catch(Throwable e) {
			e.printStackTrace();
		}
	}

	public String getDescription()
	{
		return Preferences.isFrench() ? "Appels frequents" : "Frequent calls";
	}

	public int getEntryCount()
	{
		int cnt;
		try
		{
			ensureDelegate();
			cnt = delegate.getEntryCount();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			cnt = super.getEntryCount();
		}
		return cnt;
	}

	public List getEntries()
	{
		List list;
		try
		{
			ensureDelegate();
			list = delegate.getEntries();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			list = super.getEntries();
		}
		return list;
	}

	public boolean isSearchable()
	{
		return true;
	}

	// Rethrows any throwable unchanged without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
