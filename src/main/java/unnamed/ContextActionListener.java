/*
 * Dialog button listener that runs cleanWithCallback on an MmsHistoryCleaner with the stored
 * context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

class ContextActionListener implements DialogInterface.OnClickListener {
    final MmsHistoryCleaner task;
    final Context context;

    ContextActionListener(MmsHistoryCleaner mhc, Context context)
    {
        this.task = mhc;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback is null, so nothing is passed to be told of the result.
        task.cleanWithCallback(context, null);
    }

}
