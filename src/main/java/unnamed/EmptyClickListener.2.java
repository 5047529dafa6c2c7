package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

public class EmptyClickListener implements DialogInterface.OnClickListener {

	final QuickAppCleanAll owner;
	
	public EmptyClickListener(QuickAppCleanAll owner) {
		this.owner = owner;
	}
	
	/**
	 * No action. AlertDialog buttons dismiss the dialog themselves.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
