/*
 * Negative-button listener for the MMS clearing confirmation dialog; its click does nothing, so
 * the button only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

	final MmsHistoryCleaner owner;
	
	CancelListener(MmsHistoryCleaner owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// nothing to do
	}

}
