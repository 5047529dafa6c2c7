/*
 * Interrupts the given thread through QuickAppCleanAll, then quits the looper of the running
 * thread. It must therefore run on a thread with a prepared looper, or myLooper() returns null.
 */
package unnamed;

import android.os.Looper;

import com.norbedor.qac.QuickAppCleanAll;

public class ThreadCompletionRunnable implements Runnable {
	
	final QuickAppCleanAll all;
	final Thread thread;
	
	public ThreadCompletionRunnable(QuickAppCleanAll all, Thread thread){
		this.all=all;
		this.thread=thread;
	}
	
	@Override
	public void run(){
		QuickAppCleanAll.interruptThread(all, thread);
		// The timer's thread has no more work.
		Looper.myLooper().quit();
	}

}
