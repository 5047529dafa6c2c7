/*
 * Click handler that flags the cleaner as launching itself, then starts the cleaner's current
 * activity class in this app's package with a boolean extra RSK set to true.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppClean;

public class RskLaunchListener implements View.OnClickListener {
	
	final QuickAppClean cleaner;
	
	public RskLaunchListener(QuickAppClean cleaner) {
		this.cleaner = cleaner;
	}
	  
	@Override
	public void onClick(View v) {
		// The flag is set before startActivity, so it is already in place when the activity is
		// started.
		QuickAppClean.setLaunchingSelf(this.cleaner, true);
		Intent invokeIntent = new Intent ();
		invokeIntent.putExtra("RSK", true);
		invokeIntent.setClassName("com.norbedor.qac", QuickAppClean.getCurrentActivityClass(this.cleaner));
		this.cleaner.startActivity(invokeIntent);
	}
}
