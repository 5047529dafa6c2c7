package unnamed;

import android.view.View;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.widget.WigetOptions;

public class SaveOptionListener implements View.OnClickListener {
    
	final WigetOptions options;

	public SaveOptionListener(WigetOptions options)
	{
		this.options = options;
	}

	@Override
	public void onClick(View v) {
		int i = WigetOptions.getRefreshSpinner(options).getSelectedItemPosition();
		// The spinner position maps to a delay. An out-of-range position keeps the widget delay.
		Preferences.saveWidgetDelay(Preferences.delayOptions.getTimestamp(i), options);
		// finally, close configuration window
		options.finish();
	}

}
