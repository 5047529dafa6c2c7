package unnamed;

import com.norbedor.qac.widget.WidgetActivity;

/**
 * A runnable wrapper around finish, for posting to a handler.
 */
public class FinishActivityTask implements Runnable {
    
    final WidgetActivity activity;

    public FinishActivityTask(WidgetActivity a)
    {
        activity = a;
    }

    @Override
    public void run() {
        // close activity NOW!
        activity.finish();
    }

}
