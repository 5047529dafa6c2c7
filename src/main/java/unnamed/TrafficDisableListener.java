package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.TrafficPrefs;

/**
 * Dialog button handler that disables the period spinner of the holder's traffic screen.
 */
class TrafficDisableListener implements DialogInterface.OnClickListener {

    final CheckBoxHolder holder;

    TrafficDisableListener(CheckBoxHolder holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        TrafficPrefs.getPeriodSpinner(this.holder.prefs).setEnabled(false);
    }
}
