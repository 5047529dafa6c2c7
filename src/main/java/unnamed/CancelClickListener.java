package unnamed;

import android.view.View;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.widget.WidgetActivity;

/**
 * Cancel of the widget's history question: the answer is remembered or kept for this run, then
 * the screen goes on.
 */
class CancelClickListener implements View.OnClickListener {
	final WidgetStartupTask owner;

	CancelClickListener(WidgetStartupTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (WidgetActivity.getHistoryRememberCheckBox(owner.activity).isChecked())
			Preferences.saveHistoryAction(CleanMode.CANCEL, owner.activity);
		else
			Preferences.setPendingHistoryAction(CleanMode.CANCEL);
		WidgetActivity.hideMainView(owner.activity);
		owner.activity.completeAction();
	}
}
