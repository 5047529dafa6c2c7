/*
 * Dialog button listener that sets Preferences.ready and then clears all entries in TrafficCache.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.Preferences;

class ClearAllTrafficListener implements DialogInterface.OnClickListener {
	final ClearTrafficDialogListener host;

	ClearAllTrafficListener(ClearTrafficDialogListener host)
	{
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Preferences.ready = true;
		TrafficCache.clearAll();
	}
	
}
