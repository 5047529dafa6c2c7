package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the dialog this is attached to passes the stored activity to
 * EulaDialog.finishActivity, so backing out of the dialog goes through that method for the
 * activity.
 */
final class ActivityCancelListener implements DialogInterface.OnCancelListener {
	final Activity activity;

	ActivityCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		EulaDialog.finishActivity(activity);
	}
}
