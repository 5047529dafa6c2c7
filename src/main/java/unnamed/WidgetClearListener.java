/*
 * Click handler that records CLEAR either as the saved history action or only as the pending one,
 * depending on the remember box. It then hides the widget activity's main view and completes its
 * action, in that order.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.widget.WidgetActivity;

/**
 * clear history, saved or only pending depending on the checkbox
 * 
 */
class WidgetClearListener implements View.OnClickListener {

	final WidgetStartupTask owner;
	
	WidgetClearListener(WidgetStartupTask owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if(WidgetActivity.getHistoryRememberCheckBox(owner.activity).isChecked())
			Preferences.saveHistoryAction(CleanMode.CLEAR, owner.activity);
		else
			Preferences.setPendingHistoryAction(CleanMode.CLEAR);
		
		WidgetActivity.hideMainView(owner.activity);
		owner.activity.completeAction();

	}

}
