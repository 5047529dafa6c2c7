package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;

/**
 * Dialog button handler that stores false through Preferences.saveShowRootDialog before calling
 * QuickAppClean.cleanOrConfirm on the stored activity, so the saved value is already in place when
 * that call runs.
 */
public class DisableAndRefreshListener implements DialogInterface.OnClickListener {
	final QuickAppClean clean;
	
	public DisableAndRefreshListener(QuickAppClean clean) {
		this.clean = clean;
	}

	public void onClick(DialogInterface dialog, int which) {
		Preferences.saveShowRootDialog(false);
		QuickAppClean.cleanOrConfirm(this.clean);
	}
}
