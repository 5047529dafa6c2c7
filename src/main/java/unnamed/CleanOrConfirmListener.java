/*
 * Dialog button listener that forwards every click, whichever button was pressed, to
 * QuickAppClean.cleanOrConfirm for its owner.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppClean;

public class CleanOrConfirmListener implements DialogInterface.OnClickListener {

	final QuickAppClean owner;

	public CleanOrConfirmListener(QuickAppClean owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		QuickAppClean.cleanOrConfirm(owner);

	}

}
