/*
 * Dialog button listener bound to a QuickAppClean owner; its click handler is empty, so the button
 * only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppClean;

public class NoOpListener implements DialogInterface.OnClickListener {

	final QuickAppClean owner;

	public NoOpListener(QuickAppClean owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
