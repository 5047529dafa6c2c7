/*
 * A dialog click listener that keeps either the activity or a ClipboardCleaner and leaves the
 * other field null; its click handler takes no action.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

public class ClipboardCancelListener implements DialogInterface.OnClickListener {

	final QuickAppCleanAll owner;

    final ClipboardCleaner holder;
	
	public ClipboardCancelListener(QuickAppCleanAll owner) {
		this.owner = owner;
		this.holder = null;
	}

    ClipboardCancelListener(ClipboardCleaner cleaner) {
        this.owner = null;
        this.holder = cleaner;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
