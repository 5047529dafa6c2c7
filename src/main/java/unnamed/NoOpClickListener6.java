package unnamed;

import android.content.DialogInterface;

class NoOpClickListener6 implements DialogInterface.OnClickListener {
		final ClearTrafficDialogListener owner;
		NoOpClickListener6(ClearTrafficDialogListener owner){ this.owner = owner; }
		/**
		 * Empty, so clicking the button only closes the dialog.
		 */
		public void onClick(DialogInterface paramDialogInterface,int paramInt) {
		}
	}
