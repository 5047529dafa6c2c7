/*
 * Click listener that holds the QuickAppCleanAll activity and takes no action of its own when a
 * dialog button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

public class OkDialogListener implements DialogInterface.OnClickListener {
	final QuickAppCleanAll owner;

	public OkDialogListener(QuickAppCleanAll aActivity) {
		owner = aActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
