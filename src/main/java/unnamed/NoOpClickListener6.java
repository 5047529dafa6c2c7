package unnamed;

import android.content.DialogInterface;

class NoOpClickListener6 implements DialogInterface.OnClickListener {
		final DialogHost2 owner;
		NoOpClickListener6(DialogHost2 owner){ this.owner = owner; }
		/**
		 * Empty, so clicking the button only closes the dialog.
		 */
		public void onClick(DialogInterface paramDialogInterface,int paramInt) {
		}
	}
