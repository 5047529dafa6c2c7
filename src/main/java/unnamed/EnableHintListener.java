package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.Preferences;

class EnableHintListener implements DialogInterface.OnClickListener {
	final ClearTrafficDialogListener host;

	EnableHintListener(ClearTrafficDialogListener h)
	{
		host = h;
	}
	
	/**
	 * Any button marks preferences ready and then clears all; the button index is ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Preferences.ready = true;
		TrafficCache.clearAll();
	}
	
}
