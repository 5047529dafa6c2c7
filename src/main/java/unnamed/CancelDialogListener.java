/*
 * When the dialog it is attached to is cancelled, asks the owning LogReporter to cancel its task.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener
{
	final LogReporter owner;
	
	
	CancelDialogListener(final LogReporter parent)
	{
		owner = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		owner.cancelTask();
	}

}
