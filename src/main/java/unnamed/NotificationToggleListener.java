package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.norbedor.qac.Notifications;

/**
 * Keeps the period and size spinners and the sound box enabled exactly when the master box is
 * checked.
 */
public class NotificationToggleListener implements View.OnClickListener
{
	final Notifications notifications;
	final CheckBox masterBox;
	final CheckBox soundBox;

	public NotificationToggleListener(final Notifications parent, final CheckBox cb, final CheckBox sound)
	{
		notifications = parent;
		masterBox = cb;
		soundBox = sound;
	}

	@Override
	public void onClick(View v)
	{
		// The box has already toggled when the click is delivered, so this reads its new state.
		boolean on = masterBox.isChecked();
		Notifications.getPeriodSpinner(notifications).setEnabled(on);
		Notifications.getCacheLimitSpinner(notifications).setEnabled(on);
		soundBox.setEnabled(on);
	}
}
