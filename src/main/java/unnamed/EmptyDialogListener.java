/*
 * Dialog button listener with an empty onClick; the AlertDialog still dismisses itself on the
 * click.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	final ClearAllConfirmTask task;

	EmptyDialogListener(final ClearAllConfirmTask task){
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
