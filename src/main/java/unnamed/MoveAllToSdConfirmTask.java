/*
 * Runnable that reads the movable apps of QuickAppCleanAll and, unless there are none, asks for
 * confirmation in a dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppCleanAll;
import com.norbedor.qac.R;

import java.util.List;

class MoveAllToSdConfirmTask implements Runnable {

	final MoveAllToSdClickListener listener;

	MoveAllToSdConfirmTask(MoveAllToSdClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		List entries = QuickAppCleanAll.getMovableApps(listener.cleanAll);
		// An empty list only shows a long toast; no dialog opens.
		if (entries.size() == 0){
			Toast.makeText(listener.cleanAll, Preferences.isFrench()?R.string.no_app_found_fr:R.string.no_app_found, Toast.LENGTH_LONG).show();
		} else {
			// Nothing is moved until OK reaches ConfirmListener; cancel goes to
			// MoveCancelListener.
			new AlertDialog.Builder(listener.cleanAll)
			.setTitle("Confirmation")
			.setMessage(Preferences.isFrench()?R.string.move_all_sd_fr:R.string.move_all_sd)
			.setPositiveButton("OK", new ConfirmListener(this))
			.setNegativeButton(Preferences.isFrench()?R.string.menu_cancel_fr:R.string.menu_cancel, new MoveCancelListener(this))
			.setIcon(R.drawable.icon)
			.show();	
		}
	}
}
