package unnamed;

import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

class CleanAllStarter2 implements Runnable
{
	final StartThreadRunnable source;
	
	
	CleanAllStarter2(final StartThreadRunnable parent)
	{
		source = parent;
	}

	@Override
	public void run() {
		
        // cleanEntry runs on this worker thread and needs a Looper prepared here first.
        Looper.prepare();
        QuickAppCleanAll.killAll(source.owner.activity, source.owner.mode);
		
	}

}
