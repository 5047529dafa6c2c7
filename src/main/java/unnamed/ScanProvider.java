package unnamed;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.List;

/**
 * Base for scanners. With a result listener the run is silent; without one a progress dialog is
 * shown and later hidden.
 */
public abstract class ScanProvider
{
	/**
	 * The dialog used to wait for loading
	 */
	ProgressDialog progress;

	/**
	 * Scans contents
	 * @param context context for packaging and loading resources
	 * @param listener listener for the results, if set dialogs are not shown
	 */
	public abstract void scan(final Context context, final ResultCallback listener);

	public abstract void addPackage(final PackageInfo pack);

	/**
	 * By default there is no description.
	 */
	public String getDescription(final Context context)
	{
		return null;
	}

	public abstract String getId();

	public abstract String getTitle();

	
	/**
	 * Creates an application entry
	 * @return an application entry for the list
	 */
	public abstract AppEntry createItem(final Context context, final PackageManager packageManager, final ActivityManager activityManager, final String appName, final PackageInfo pack, final Drawable icon, final List enabledPackages, final List movablePackages);

	/**
	 * Default cache directory name, which subclasses may override.
	 */
	protected String getCacheDirName()
	{
		return ".qacnav";
	}

	/**
	 * Shows the progress dialog if there is no listener
	 * @param listener the listener to check
	 * @param context context for the dialog
	 */
	protected void showProgress(final ResultCallback listener, final Context context)
	{
		// Creates and shows a dialog, so it must be called on a thread with a Looper, normally the
		// main one.
		if (listener == null)
		{
			progress = new ProgressDialog(context);
			progress.setIcon(R.drawable.icon);
			progress.setTitle(Preferences.isFrench() ? "Veuillez patienter" : "Please wait");
			progress.setMessage(Preferences.isFrench() ? "Chargement ..." : "Loading...");
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			progress.show();
		}
	}

	/**
	 * Hides the progress dialog if there is no listener
	 * @param listener the listener to check
	 */
	protected void hideProgress(final ResultCallback listener)
	{
		if (listener == null)
		{
			(new Handler(Looper.getMainLooper())).post(new ProgressDismisser(this));
		}
	}

}
