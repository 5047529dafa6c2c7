/*
 * Shows the cleaning dialog, then posts a PostClearTask on the main looper to run 400 ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppClean;

public class DelayedCleanTask implements Runnable {
    final QuickAppClean cleaner;

    public DelayedCleanTask(QuickAppClean clean) { cleaner = clean; }

    @Override
    public void run() {
        QuickAppClean.showCleaningDialog(cleaner);
        // The delay gives the dialog time to appear before the follow-up task runs.
        new Handler(Looper.getMainLooper()).postDelayed(new PostClearTask(this), 400L);
    }
}
