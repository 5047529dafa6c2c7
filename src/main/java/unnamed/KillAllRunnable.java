/*
 * Prepares a Looper on the running thread, then kills everything through QuickAppCleanAll, using
 * the activity and mode of the originating StartThreadRunnable's owner.
 */
package unnamed;

import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

class KillAllRunnable implements Runnable
{
	final StartThreadRunnable source;
	
	
	KillAllRunnable(final StartThreadRunnable parent)
	{
		source = parent;
	}

	@Override
	public void run() {
		
        Looper.prepare();
        QuickAppCleanAll.killAll(source.owner.activity, source.owner.mode);
		
	}

}
