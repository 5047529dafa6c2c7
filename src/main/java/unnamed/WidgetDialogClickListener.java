/*
 * Dialog click handler for a WidgetActivity whose onClick body is empty, so a click changes no
 * state; it keeps the activity given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.widget.WidgetActivity;

public class WidgetDialogClickListener implements DialogInterface.OnClickListener {
	
	final WidgetActivity activity;
	
	public WidgetDialogClickListener(WidgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int group) {
	}

}
