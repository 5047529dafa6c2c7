package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppClean;

public class ClearConfirmListener2 implements DialogInterface.OnClickListener {

	final QuickAppClean owner;

	public ClearConfirmListener2(QuickAppClean owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes the click to cleanOrConfirm; which button was pressed is not checked.
		QuickAppClean.cleanOrConfirm(owner);

	}

}
