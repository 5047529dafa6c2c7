package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button handler whose click does nothing, so the button only closes the dialog; the stored
 * cleaner is never read here.
 */
class DismissNoOpListener implements DialogInterface.OnClickListener {
	   final SmsHistoryCleaner owner;

	   DismissNoOpListener(SmsHistoryCleaner cleaner)
	   {
	     this.owner = cleaner;
	   }

	   public void onClick(DialogInterface dialog, int which)
	   {
	   }
}
