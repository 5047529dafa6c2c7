/*
 * Drives the kill-processes flow. confirmKill shows an OK/cancel dialog whose listeners receive
 * this helper. killDelayed schedules a ProcessKiller on the main thread 400 ms later, optionally
 * behind an indeterminate progress dialog. postResult posts a DialogDismisser to the main looper.
 * All texts switch between French and English through Preferences.isFrench.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.List;

public class CleanDialogHelper {
    /**
     * Static, so all helper instances share these two flags.
     */
    static boolean processing = false;
    static boolean confirmed = false;
    /**
     * Set only by showProgress, so it stays null when killDelayed ran without force or without
     * callbacks.
     */
    ProgressDialog dialog;

    private void showProgress(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIcon(R.drawable.icon);
        dialog.setTitle(Preferences.isFrench() ? "Veuillez patienter" : "Please wait");
        dialog.setMessage(Preferences.isFrench() ? context.getText(R.string.kill_processing_fr) : context.getText(R.string.kill_processing));
        dialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss the dialog while processes are being killed.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posting to the main looper makes the dismissal run on the UI thread, whichever thread calls
     * this.
     */
    final void postResult() {
        new Handler(Looper.getMainLooper()).post(new DialogDismisser(this));
    }

    public void confirmKill(CleanCallbacks callbacks, ActivityManager am, String defPkg, List apps) {
        new AlertDialog.Builder(callbacks.getContext()).setTitle("Confirmation").setMessage(Preferences.isFrench() ? R.string.kill_confirm_fr : R.string.kill_confirm).setPositiveButton("OK", new KillAppsClickListener(this, callbacks, am, defPkg, apps)).setNegativeButton(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel, new ConfirmClickListener(this, callbacks, defPkg)).setIcon(R.drawable.icon).show();
    }

    public void killDelayed(CleanCallbacks callbacks, ActivityManager am, String defPkg, List apps, boolean force, AppEntry item) {
        // The progress dialog needs a Context from callbacks, so it is skipped when callbacks is
        // null even if force is set.
        if (force && callbacks != null) {
            showProgress(callbacks.getContext());
        }
        // The killer runs on the main thread 400 ms after this call, after any progress dialog has
        // been shown.
        new Handler(Looper.getMainLooper()).postDelayed(new ProcessKiller(this, apps, am, defPkg, item, callbacks, force), 400);
    }
}
