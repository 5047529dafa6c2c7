/*
 * Runs the loader's provider lookup with the parent activity's content resolver, filling the
 * shared entries list, and then calls notifyAll on lock. Lookup errors are ignored, so waiting
 * threads are woken whether or not the lookup succeeded.
 */
package unnamed;

import java.util.List;

/**
 * finds the providers, then wakes up the threads waiting on the lock
 * 
 */
class ResolverThread extends Thread {

	final CleanContext owner;
	final ProviderSearchHistoryCleaner loader;
	final List entries;
	final Object lock;

	ResolverThread(CleanContext owner, ProviderSearchHistoryCleaner loader,
			List entries, Object lock) {
		this.owner = owner;
		this.loader = loader;
		this.entries = entries;
		this.lock = lock;
	}

	@Override
	public void run() {
		try {
			try {
				loader.findProviders(owner.parent.activity.getContentResolver(), entries);
			} catch (Throwable th) {
			}
			synchronized (lock) {
				lock.notifyAll();
			}
		} catch (Throwable e) {

		}
	}

}
