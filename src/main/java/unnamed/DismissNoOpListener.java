package unnamed;

import android.content.DialogInterface;

class DismissNoOpListener implements DialogInterface.OnClickListener {
	   final SmsHistoryCleaner owner;

	   DismissNoOpListener(SmsHistoryCleaner paramSmsHistoryCleaner)
	   {
	     this.owner = paramSmsHistoryCleaner;
	   }

	   /**
	    * Empty, so the button only closes the dialog.
	    */
	   public void onClick(DialogInterface paramDialogInterface, int paramInt)
	   {
	   }
}
