/*
 * View click handler that calls QuickAppCleanAll.startCleaning on the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

public class QuickCleanListener implements View.OnClickListener {

	final QuickAppCleanAll all;

	public QuickCleanListener(QuickAppCleanAll all){
		this.all = all;
	}

	@Override
	public void onClick(View v) {
		QuickAppCleanAll.startCleaning(all);
	}
}
