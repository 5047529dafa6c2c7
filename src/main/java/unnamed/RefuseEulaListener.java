package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Any button on the dialog finishes the activity through EulaDialog.finishActivity.
 */
final class RefuseEulaListener implements DialogInterface.OnClickListener {
    final Activity activity;

    RefuseEulaListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EulaDialog.finishActivity(activity);
    }
}
