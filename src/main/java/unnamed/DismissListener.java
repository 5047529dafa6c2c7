/*
 * Dialog button listener whose click does nothing, so the button only closes the dialog in the
 * usual way.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

public class DismissListener implements DialogInterface.OnClickListener {

	final QuickAppCleanAll owner;
	
	public DismissListener(QuickAppCleanAll owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
