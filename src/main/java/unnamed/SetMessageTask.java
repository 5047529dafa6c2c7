/*
 * Runnable that sets the given message on the activity's progress dialog, reached through the
 * loader's outer object.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

class SetMessageTask implements Runnable {
	final AppTrafficLoader owner;
	final String message;

	SetMessageTask(AppTrafficLoader loader, String aMessage) {
		owner = loader;
		message = aMessage;
	}

	@Override
	public void run() {
		QuickAppCleanAll.getProgressDialog(owner.outer.activity).setMessage(message);
	}
}
