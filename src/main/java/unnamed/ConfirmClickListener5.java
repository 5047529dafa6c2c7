package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.Preferences;

class ConfirmClickListener5 implements DialogInterface.OnClickListener {

	final KillAllDialog state;

	ConfirmClickListener5(KillAllDialog checker) {
		state = checker; 
	}

	/**
	 * Does nothing in force mode. Otherwise it saves FORCE only when the remember box is checked,
	 * then kills the selected items.
	 */
	public void onClick(DialogInterface dialogInterface, int which) {
		if(!state.forceMode) {
			if(state.rememberBox.isChecked()) {
				Preferences.saveKillMethod(KillMode.FORCE, state.host.getContext());
			}
			state.host.killSelected(state.selectedItems);
		}
	}
}
