/*
 * On click, saves ActionType.CLEAR as the widget action only when the activity's remember checkbox
 * is checked. It then refreshes the activity's state whether or not anything was saved.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.widget.WidgetActivity;

class WidgetCheckClickListener implements View.OnClickListener {
	
	final WidgetStartupTask host;
	
	WidgetCheckClickListener(WidgetStartupTask host){
		this.host=host;
	}
		
	@Override
	public void onClick(View v) {
		CheckBox checkBox=WidgetActivity.getRememberCheckBox(host.activity);
		if(checkBox.isChecked()){
			Preferences.saveWidgetAction(ActionType.CLEAR, host.activity);
		}
		WidgetActivity.refreshState(host.activity);
	}

}
