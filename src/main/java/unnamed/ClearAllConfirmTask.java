/*
 * Asks the user to confirm clearing all histories, or shows a toast when QuickAppCleanAll reports
 * no apps. Labels follow the language in Preferences.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.R;

class ClearAllConfirmTask implements Runnable {

    final ClearAllHistoriesClickListener host;

    ClearAllConfirmTask(ClearAllHistoriesClickListener listener)
    {
        host = listener;
    }

    @Override
    public void run() {
        // With an empty app list there is nothing to clear, so a long toast replaces the dialog.
        if (QuickAppCleanAll.getApps(host.cleanAll).size() == 0) {
            Toast.makeText(host.cleanAll, (Preferences.isFrench() ? R.string.no_app_found_fr : R.string.no_app_found), Toast.LENGTH_LONG).show();
        } else {
            // OK goes to ClearAllOkListener and the negative button to EmptyDialogListener.
            // Both hold this task.
            new AlertDialog.Builder(host.cleanAll).setTitle("Confirmation")
                    .setMessage((Preferences.isFrench() ? R.string.clear_all_histories_fr : R.string.clear_all_histories))
                    .setPositiveButton("OK", new ClearAllOkListener(this))
                    .setNegativeButton((Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel), new EmptyDialogListener(this))
                    .setIcon(R.drawable.icon).show();
        }
    }

}
