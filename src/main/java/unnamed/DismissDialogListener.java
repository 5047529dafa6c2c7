/*
 * Dialog click listener that holds a LogReporter and takes no action when clicked.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final LogReporter owner;
	
	DismissDialogListener(LogReporter lr) {
		owner = lr;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
