package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

/**
 * Deferred call that collects caches through the holder's scheduler service.
 */
class ServiceStopRunnable implements Runnable {

    final SchedulerTask2 holder;

    ServiceStopRunnable(SchedulerTask2 task) {
        this.holder = task;
    }

    public void run() {
        SchedulerService.collectCachesOf(this.holder.service);
    }
}
