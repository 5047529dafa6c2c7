/*
 * Dialog button listener that ticks the holder's check box when any button it is attached to is
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

class CheckBoxClickListener implements DialogInterface.OnClickListener {

    final CheckBoxHolder holder;

    CheckBoxClickListener(CheckBoxHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.box.setChecked(true);
    }

}
