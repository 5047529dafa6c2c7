/*
 * Gathers diagnostics for a log report sent by email. sendLogs stores the activity, prepares a
 * send intent and a device summary, then starts a LogCollectTask with option pairs. The task calls
 * back into this singleton for the progress dialog, messages and the package and provider listing.
 * All of these use the activity stored by sendLogs, so sendLogs must run before them. The progress
 * dialog and task handles are kept so they can be dismissed or cancelled later.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.norbedor.qac.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogReporter {
	
    private String timeFilter;
    private String bufferName;
    private ProgressDialog progressDialog;
    String notes;
    Intent emailIntent;
    String deviceInfo;
    final int maxLogSize = 1000000;
    private LogCollectTask logTask;
	/**
	 * One shared instance whose fields carry state between sendLogs and the task's callbacks, so
	 * overlapping sends share that state.
	 */
	private static final LogReporter instance = new LogReporter();
	Activity activity;
    /**
     * Platform line separator, written before each entry of the provider listing.
     */
    static final String LINE_SEP = System.getProperty("line.separator");
	
	private LogReporter(){}

	public static LogReporter getInstance() {
		return instance;
	}


	/**
	 * Returns "?" when the package cannot be found.
	 */
	private static String getAppVersion(Context context) {
		String result = "?";
		try {
			String pkgName = context.getPackageName();
			result = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}

	/**
	 * Only dismisses a dialog that is still on screen; otherwise the field stays set.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

    /**
     * Returns "Unavailable" when the first line of /proc/version does not match or the file cannot
     * be read. On a match the result has three lines: kernel version, then host and build number,
     * then build time.
     */
    private String readKernelVersion() {
        String result = "Unavailable";
        try {
            BufferedReader in = new BufferedReader(new FileReader("/proc/version"), 256);
            try {
                String firstLine = in.readLine();
                // "Linux version 3.4.0 (builder@host) (gcc 4.6) #1 PREEMPT build-time" yields
                // "3.4.0", "builder@host", "#1" and "build-time". The host stops at its first dot; the
                // compiler part may hold parentheses of its own, as in "(gcc 4.6 (GCC) )".
                Pattern p = Pattern.compile("\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\((?:[^()]|\\([^)]*\\))+\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)");
                Matcher m = p.matcher(firstLine);
                if (!m.matches()) {
                	result = "Unavailable";
                } else if (m.groupCount() < 4) {
                	result = "Unavailable";
                } else {
                    result = (new StringBuilder(m.group(1))).append("\n")  // kernel version
                        .append(m.group(2)).append(" ")
                        .append(m.group(3)).append("\n")        // build number
                        .append( m.group(4)).toString();       // build time
                }
            } finally {
                // Closed in finally so the reader is released even when matching throws.
                in.close();
            }
        } catch (IOException e) {
        	result = "Unavailable";
        }
        return result;
    }

    /**
     * Lists every installed package together with its provider authorities, one per line. A
     * failure to read a label writes an error line and moves on. A failure inside the provider
     * loop skips the rest of that package. An outer failure returns what was built so far, which
     * may be empty.
     */
    final String collectDeviceLog() {
        StringBuffer res = new StringBuffer();
        try {
            ContentResolver cr = activity.getContentResolver();
            PackageManager pm = activity.getPackageManager();
            List packs = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
            for (Iterator iterator = packs.iterator(); iterator.hasNext();) {
                PackageInfo packageInfo = (PackageInfo) iterator.next();
                String pkgName = packageInfo.packageName;
                String versionName = packageInfo.versionName;
                String appName = null;
                try {
                    appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                    res.append(LINE_SEP);
                    res.append("## " +appName + " (" + versionName + ") : " + pkgName);
                } catch (Throwable t) {
                	try {
	                    res.append(LINE_SEP);
	                    // appName is still null here, because getting the label failed.
	                    res.append("Error for " + appName + " (" + versionName + ")," + pkgName);
	                    continue;
                	} catch (Throwable u) {
                		// Gives up on the whole listing if even appending fails.
                		break;
                	}
                }
                try {
	                ProviderInfo[] pi = packageInfo.providers;
	                if (pi == null) {
	                    continue;
	                }
	                ProviderInfo[] providers = pi;
	                int count = providers.length;
	                for (int index = 0; index < count; index++) {
	                    ProviderInfo provider = providers[index];
	                    String contentProvider = provider.authority;
	                    if (contentProvider != null) {
	                        String searchProviders = null;
	                        try {
	                            // Each authority is probed by MIME type for two suggestion URIs. A
	                            // match on the second overrides the first, so "vs" wins over "s".
	                            // Probe failures are ignored and leave the marker unset.
	                            String tmpType = cr.getType(Uri.parse("content://" + contentProvider + "/suggestions"));
	                            if (tmpType != null && tmpType.equals("vnd.android.cursor.dir/suggestion")) {
	                                searchProviders = "s";
	                            }
	                        } catch (Throwable t) {	                        	
	                        }
	                        try {
	                            String tmpType = cr.getType(Uri.parse("content://" + contentProvider + "/search_suggest_query"));
	                            if (tmpType != null && tmpType.equals("vnd.android.cursor.dir/vnd.android.search.suggest")) {
	                                searchProviders = "vs";
	                            }
	                        } catch (Throwable t) {	                        	
	                        }
	                        res.append(LINE_SEP);
	                        res.append(contentProvider);
	                        if (searchProviders != null) {
	                            res.append(" : ").append(searchProviders);
	                        }
	                    }
	                }
                } catch (Throwable u) {	                        	
                	continue;
                }
            }
        } catch (Throwable t) {
        }

        return res.toString();
    }


    /**
     * Must be called on the main thread, because it executes an AsyncTask.
     */
    public void sendLogs(Activity act) {
    	activity = act;
        emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Quick App Manager Logs");
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"logs@app.example"});

        deviceInfo = activity.getString(R.string.device_infos, getAppVersion(activity), Build.MODEL, Build.VERSION.RELEASE, readKernelVersion(), Build.DISPLAY);
        // The time filter is always set here, so commandLine always starts with "-v", "time",
        // giving [-v, time]. "-b" and the buffer name follow only when bufferName is non-null.
        timeFilter = "time";
        ArrayList<String> commandLine = new ArrayList<String>();
        if (this.timeFilter != null) {
            commandLine.add("-v");
            commandLine.add(this.timeFilter);
        }
        if (this.bufferName != null) {
            commandLine.add("-b");
            commandLine.add(this.bufferName);
        }
        // The task handle is kept so that cancelTask can stop it.
        logTask = (LogCollectTask) new LogCollectTask(this).execute(new ArrayList[] { commandLine });
    }

    /**
     * Only a running task is cancelled and forgotten; a pending or finished one is left as is.
     */
    void cancelTask() {
        if (logTask != null && logTask.getStatus() == AsyncTask.Status.RUNNING) {
            logTask.cancel(true);
            logTask = null;
        }
    }
    
    /**
     * The dialog is cancelable, and cancelling it goes to a CancelDialogListener holding this
     * reporter.
     */
    void showProgress(String msg){
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelDialogListener(this));
        progressDialog.show();
    }
    
    void showMessage(String msg) {
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.app_name)).setMessage(msg)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, new DismissDialogListener(this)).show();
    }
}
