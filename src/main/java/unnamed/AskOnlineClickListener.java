/*
 * Click handler that posts an OnlineRequestTask, built with this listener, to the main looper. The
 * task then runs on the UI thread after the current click handling returns.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norbedor.qac.BeuActivity;

public class AskOnlineClickListener implements View.OnClickListener {

    final BeuActivity activity;

    public AskOnlineClickListener(BeuActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new OnlineRequestTask(this));
    }

}
