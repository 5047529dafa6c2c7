package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the screen going on or off to a service of this package, started by its action with a
 * boolean extra named after the broadcast.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

	final String serviceName;

	public ScreenStateReceiver(String serviceName) {
		this.serviceName = serviceName;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent();
		service.setAction(serviceName);
		service.setPackage("com.norbedor.qac");
		service.putExtra(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) ? "ACTION_SCREEN_OFF" : "ACTION_SCREEN_ON", true);
		try {
			context.startService(service);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
