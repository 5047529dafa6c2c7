package unnamed;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

	final CleanAllTask3 owner;
	
	CancelDialogListener2(CleanAllTask3 cat2) {
		owner = cat2;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
