/*
 * Runnable that has SchedulerService collect caches for the service held by its
 * SchedulerUpdateTask.
 */
package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

class SchedulerCollectTask implements Runnable {

    final SchedulerUpdateTask holder;

    SchedulerCollectTask(SchedulerUpdateTask task) {
        this.holder = task;
    }

    public void run() {
        SchedulerService.collectCachesOf(this.holder.service);
    }
}
