package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * The "move all to phone" button: the check runs after the click returns.
 */
public class MoveAllToPhoneClickListener implements View.OnClickListener {
	final QuickAppCleanAll owner;

	public MoveAllToPhoneClickListener(QuickAppCleanAll owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		new Handler(Looper.getMainLooper()).post(new MoveAllToPhoneConfirmTask(this));
	}
}
