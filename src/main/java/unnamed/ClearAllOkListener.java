/*
 * Confirm button of the clear-all dialog: any click, whatever its which value, goes to the
 * activity's onConfirm.
 */
package unnamed;

import android.content.DialogInterface;

class ClearAllOkListener
  implements android.content.DialogInterface.OnClickListener
{

    ClearAllOkListener(ClearAllConfirmTask clear)
    {
        owner = clear;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.host.cleanAll.onConfirm();
    }

    final ClearAllConfirmTask owner;
}
