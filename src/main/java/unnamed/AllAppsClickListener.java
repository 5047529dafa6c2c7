package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppClean;

public class AllAppsClickListener implements View.OnClickListener {
	final QuickAppClean owner;

	public AllAppsClickListener(QuickAppClean owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Like its six siblings, but with no view extra: the screen lists all applications.
		QuickAppClean.setLaunchingSelf(owner, true);
		Intent i = new Intent();
		i.setClassName("com.norbedor.qac", QuickAppClean.getCurrentActivityClass(owner));
		owner.startActivity(i);
	}
}
