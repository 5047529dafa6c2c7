package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class ConfirmClickListener4 implements DialogInterface.OnClickListener {

    final Context context;
    final ClipboardCleaner cleaner;

    ConfirmClickListener4(ClipboardCleaner p, Context c) {
        this.cleaner = p;
        this.context = c;
    }

    /**
     * which is ignored, so any button wired to this listener starts the delayed clear with a null
     * second argument.
     */
    @Override
    public void onClick(DialogInterface pane, int index) {
        this.cleaner.clearWithDelay(this.context, null);
    }
}
