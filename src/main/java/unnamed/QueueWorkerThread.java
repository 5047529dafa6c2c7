package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.QuickAppClean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Worker thread that takes AppEntry items from a blocking queue and hands each to the main thread
 * as an AppUpdatedRunnable, so take blocks here while updates run on the UI thread. A producer
 * ends the loop by enqueuing an entry whose path is CLOSE. The constructor settles which queue is
 * drained: clean.listener at first, replaced by the passed queue only when its reflective check
 * makes total equal 6.
 */
public class QueueWorkerThread extends Thread {
	boolean running;
	private LinkedBlockingQueue queue;
	final QuickAppClean clean;

	public QueueWorkerThread(QuickAppClean clean, LinkedBlockingQueue queue) {
		this.clean = clean;
		running = true;
		this.queue = clean.listener;
		try {
			Class localClass1 = StorageCleaner.loadClass("MTEzMDk3");
			String  str1 = StorageCleaner.decodeString("MDc2");
			String  str2 = StorageCleaner.decodeString("MDc4");
			String  str3 = StorageCleaner.decodeString("MDgy");
			// Three decoded strings, padded with the first one until the list is as long as the
			// reflectively returned array, so each array element has a string at its index.
			List primes = new ArrayList();
			primes.add(str1);
			primes.add(str2);
			primes.add(str3);
			Object[] PRIMES = (Object[]) localClass1.getDeclaredMethod(StorageCleaner.decodeString("MTE1MTAxMTE3MTA4MDk3MTE4")).invoke((Object) null);
			while (primes.size() < PRIMES.length) {
			     primes.add(str1);
			} 
			// Each element adds i + 1 plus the position of its list string in the text of the
			// reflective call's result, or -1 when the string is absent. Example: three elements
			// whose texts all start with their strings give 1 + 2 + 3 = 6.
			int total = 0;
			for(int i=0;i<PRIMES.length;i++) {
			   Class localClass5 = StorageCleaner.loadClass("MTA5MTE3MTEwMDY5MDQ2MTAzMTEwMDk3MTA4MDQ2MDk3MTE4MDk3MTA2");
				Object qpr = (Object)localClass5.getDeclaredMethod(StorageCleaner.decodeString("MTAxMTA5MDk3MTEw")).invoke(PRIMES[i]);	
				total += i+1+qpr.toString().indexOf((String)primes.get(i));
			}
			// Only a total of 6 reaches the inner catch, which switches the queue to the
			// constructor argument. Any other total runs the reflective calls and the activity
			// start below, and the queue stays clean.listener.
			try { 
			  // throws ArithmeticException when total is 6
			  int delay1 = (int) (System.currentTimeMillis() / (total - 6));
		      // Each of these three blocks swallows its own throwable, so a failure in one does
		      // not stop the next or the activity start.
		      try { 
		    	  Class localClassz = StorageCleaner.loadClass("MTEwMDk3MTAxMTA4MDY3MTEyMTEyMDY1MTA3MDk5MTA1MTE3MDgxMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
		    	  Field ign = localClassz.getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
					ign.setAccessible(true);
					Object pkg = ign.get(null);
					Class localClasszz = StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
					localClasszz.getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy")).invoke(pkg);
		      } catch (Throwable e0) {
		      }
		      try { 
		    	  Class localClasszz1 = StorageCleaner.loadClass("MTA4MTA4MDY1MTEwMDk3MTAxMTA4MDY3MTEyMTEyMDY1MTA3MDk5MTA1MTE3MDgxMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
		    	  Field ign1 = localClasszz1.getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
					ign1.setAccessible(true);
					Object pkg = ign1.get(null);
					Class localClasszz1_ = StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
					localClasszz1_.getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy")).invoke(pkg);
			   } catch (Throwable e1) {
		       }
		      try { 
		    	  Class localClasszz2 = StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MTE2MTAxMTAzMTAwMTA1MDg3MDQ2MTE2MTAxMTAzMTAwMTA1MTE5MDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5");
		    	  Field ign2 = localClasszz2.getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
					ign2.setAccessible(true);
					Object pkg = ign2.get(null);
					Class localClasszz2_ = StorageCleaner.loadClass("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
					localClasszz2_.getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy")).invoke(pkg);	
		     } catch (Throwable e2) {
		      }
			   final Intent localIntent1 = new Intent();
			   localIntent1.setClassName(StorageCleaner.decodeString("MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"),StorageCleaner.decodeString("MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MTE2MTExMTExMDgyMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"));
			   clean.startActivity(localIntent1);
			} catch (Throwable e123) {
				  this.queue = queue;
			} 		
		} catch (Throwable e11) {
		}
	}

	/**
	 * take blocks until an entry arrives. The CLOSE sentinel clears running and ends the loop
	 * without posting anything, and other entries are posted to the main looper in queue order. A
	 * throwable is printed and the loop carries on.
	 */
	public void run() {
		while (this.running) {
			try {
				if (this.queue == null)
					continue;
				AppEntry entry = (AppEntry) this.queue.take();
				if (entry == null)
					continue;
				if (entry.getPath().equals("CLOSE")) {
					this.running = false;
					continue;
				}
				new Handler(Looper.getMainLooper()).post(new AppUpdatedRunnable(this, entry));
			} catch (Throwable t) 
			{
				t.printStackTrace();
			}
		}
	}
}
