package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.TrafficPrefs;

/**
 * Dialog button handler that disables the traffic preference tied to the holder's checkbox.
 */
class TrafficDisableListener implements DialogInterface.OnClickListener {

    final CheckBoxHolder holder;

    TrafficDisableListener(CheckBoxHolder holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        TrafficPrefs.getTrafficPreference(this.holder.checkBox).setEnabled(false);
    }
}
