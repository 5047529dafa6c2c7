package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog confirm handler. It starts the delayed clear with a null callback and ignores which
 * button was pressed.
 */
class ConfirmClickListener2 implements DialogInterface.OnClickListener {

    final CallsHistoryCleaner call2;
    final Context context;

    ConfirmClickListener2(CallsHistoryCleaner call22,
            Context context) {
        call2 = call22;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        call2.clearAfterDelay(context, null);
    }

}
