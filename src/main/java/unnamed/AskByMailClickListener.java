/*
 * Click handler that moves its work onto the main thread: each click posts a new MailRequestTask,
 * built on this listener, to a main-looper Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norbedor.qac.BeuActivity;

public class AskByMailClickListener implements View.OnClickListener {

	final BeuActivity activity;
	
	public AskByMailClickListener(BeuActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new MailRequestTask(this));
	}

}
