package unnamed;

import android.content.DialogInterface;

class ConfirmClickListener3
  implements android.content.DialogInterface.OnClickListener
{

    ConfirmClickListener3(ClearAllConfirmTask clear)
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
