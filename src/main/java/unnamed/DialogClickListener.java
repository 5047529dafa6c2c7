/*
 * Handles a dialog click using state held in a KillAllDialog. In force mode it force-cleans the
 * selected items; otherwise it saves AUTO as the kill method when the remember box is ticked, then
 * cleans the items normally.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.Preferences;

class DialogClickListener implements DialogInterface.OnClickListener {
	final KillAllDialog dialogState;

	DialogClickListener(KillAllDialog dialogState) {
		this.dialogState = dialogState;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		if (dialogState.forceMode)
			dialogState.host.forceCleanSelected(dialogState.selectedItems);
		else {
			if (dialogState.rememberBox.isChecked())
				Preferences.saveKillMethod(KillMode.AUTO,
						dialogState.host.getContext());
			dialogState.host.cleanSelected(dialogState.selectedItems);
		}
	}
}
