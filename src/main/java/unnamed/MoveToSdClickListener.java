/*
 * Click handler that flags the owner as launching itself and then starts the owner's current
 * activity class in the app's package, with the boolean extra MTS set.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppClean;

public class MoveToSdClickListener implements View.OnClickListener {

	final QuickAppClean owner;
	
	public MoveToSdClickListener(QuickAppClean owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		QuickAppClean.setLaunchingSelf(owner, true);
		Intent i = new Intent();
		i.putExtra("MTS", true);
		i.setClassName("com.norbedor.qac", QuickAppClean.getCurrentActivityClass(owner));
		owner.startActivity(i);
		
	}

}
