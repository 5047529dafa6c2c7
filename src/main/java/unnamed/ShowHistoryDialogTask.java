/*
 * Runnable that shows a HistoryWarningDialog for a WidgetActivity, which acts as its DialogHost,
 * for posting to a handler.
 */
package unnamed;

import com.norbedor.qac.widget.WidgetActivity;

public class ShowHistoryDialogTask implements Runnable {

    final WidgetActivity activity;

    public ShowHistoryDialogTask(WidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new HistoryWarningDialog(activity).show();
    }

}
