package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.Preferences;

class ForceKillConfirmListener implements DialogInterface.OnClickListener {

	final KillAllDialog dialog;

	ForceKillConfirmListener(KillAllDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Does nothing in force mode. Otherwise it saves FORCE only when the remember box is checked,
	 * then kills the selected items.
	 */
	public void onClick(DialogInterface clicked, int which) {
		if(!dialog.forceMode) {
			if(dialog.rememberBox.isChecked()) {
				Preferences.saveKillMethod(KillMode.FORCE, dialog.host.getContext());
			}
			dialog.host.killSelected(dialog.selectedItems);
		}
	}
}
