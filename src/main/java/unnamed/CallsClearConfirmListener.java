/*
 * Dialog button listener that asks the given cleaner to clear after its delay, passing no result
 * callback. It ignores which button was pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class CallsClearConfirmListener implements DialogInterface.OnClickListener {

    final CallsHistoryCleaner cleaner;
    final Context context;

    CallsClearConfirmListener(CallsHistoryCleaner cleaner,
            Context context) {
        this.cleaner = cleaner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        cleaner.clearAfterDelay(context, null);
    }

}
