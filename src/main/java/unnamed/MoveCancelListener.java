package unnamed;

import android.content.DialogInterface;

class MoveCancelListener implements DialogInterface.OnClickListener {

	final MoveAllConfirmTask owner;
	
	MoveCancelListener(MoveAllConfirmTask task) {
		owner = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
