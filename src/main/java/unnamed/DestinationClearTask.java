/*
 * Deletes the destination history file found by DestinationHistoryItem using root shell commands,
 * then reports the outcome. With no callback it shows a short toast; otherwise it calls the
 * callback. With a callback, every outcome hands back an empty list, and only the no-root case
 * adds a message. DestinationHistoryItem.scan posts this task to the main looper, which Toast
 * needs.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;

class DestinationClearTask implements Runnable {
    final DestinationHistoryItem item;
    final ResultCallback callback;
    final Context context;

    DestinationClearTask(DestinationHistoryItem item, ResultCallback cb, Context context) {
        this.item = item;
        callback = cb;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (StorageCleaner.isRooted()) {
                // Appending "" turns the File into its path text for the shell command.
                String destinationFile = item.historyFile + "";
                // Runs both removal commands in one root script; the boolean result chooses
                // between the success and the failure report.
                if (StorageCleaner.runAsRoot("rm -f " + destinationFile + "\n"
                        + "rm " + destinationFile + "\n")) {
                    if (callback == null) {
                        Toast.makeText(context, 
                                Preferences.isFrench() ? "Destinations effacees!" : "Destinations cleared!",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        callback.onResult(new ArrayList<AppEntry>());
                    }
                } else {
                    if (callback == null) {
                        Toast.makeText(context, 
                                Preferences.isFrench() ? "Impossible d'effacer les destinations" : "Unable to clear destinations",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        callback.onResult(new ArrayList<AppEntry>());
                    }
                }
            } else {
                if (callback == null) {
                    Toast.makeText(context, Preferences.isFrench() ? "Droits root non accordes" : "Unable to get root access", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    callback.onResult(new ArrayList<AppEntry>(), "Navigation : root only");
                }
            }
        } catch (Throwable e) {
            // An exception is printed and then reported like a failed removal.
            e.printStackTrace();
            if (callback == null) {
                Toast.makeText(context, 
                        Preferences.isFrench() ? "Impossible d'effacer les destinations" : "Unable to clear destinations",
                        Toast.LENGTH_SHORT).show();
            } else {
                callback.onResult(new ArrayList<AppEntry>());
            }
        } finally {
            // Runs on every path, exceptions included, so the progress shown by scan is always
            // hidden.
            item.hideProgress(callback);
        }
    }
}
