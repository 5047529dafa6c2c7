/*
 * Makes the running thread a looper thread, reloads the owner service's schedule on it, and then
 * loops until that looper quits.
 */
package unnamed;

import android.os.Looper;

import com.norbedor.qac.scheduler.SchedulerService;

class SchedulerLooperTask implements Runnable {

	final SchedulerRunnable owner;

	SchedulerLooperTask(SchedulerRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		SchedulerService.reloadScheduleOf(owner.service);
		Looper.loop();
	}
}
