package unnamed;

import com.norbedor.qac.widget.WidgetActivity;

/**
 * A runnable wrapper around finish, for posting to activity handler.
 */
public class FinishActivityTask implements Runnable {
    
    final WidgetActivity activity;

    public FinishActivityTask(WidgetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        // close activity NOW!
        activity.finish();
    }

}
