package unnamed;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

	final NoAppFoundRunnable owner;

	CloseDialogListener(NoAppFoundRunnable run) {
		owner = run;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
