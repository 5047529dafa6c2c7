/*
 * View click handler that calls QuickAppClean.showHelp on the activity it holds.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.QuickAppClean;

public class HelpClickListener implements View.OnClickListener{

	final QuickAppClean clean;

	public HelpClickListener(QuickAppClean clean){
		this.clean = clean;
	}

	@Override
	public void onClick(View v) {
		QuickAppClean.showHelp(clean);
	}
}
