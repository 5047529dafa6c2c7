package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * Dialog button handler that posts the stored Runnable to the main looper, so it runs after the
 * click returns. The stored activity and the clicked button are not used, and a throwable while
 * posting is printed.
 */
public class PostRunnableClickListener implements DialogInterface.OnClickListener {
	final QuickAppCleanAll cleanAll;
	final Runnable action;
	public PostRunnableClickListener(QuickAppCleanAll cleanAll, Runnable action) {
		this.cleanAll = cleanAll;
		this.action = action;
	}
	
	public void onClick(DialogInterface dialog, int i) {
		try {
			(new Handler(Looper.getMainLooper())).post(action);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
