/*
 * Replaces the text of the clean-all progress dialog; since it changes a dialog, it must run on
 * the UI thread.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

class ProgressMessageRunnable implements Runnable {
    final CleanContext owner;
    final String message;

    ProgressMessageRunnable(CleanContext owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        QuickAppCleanAll.getProgressDialog(this.owner.parent.activity).setMessage(this.message);
    }
}
