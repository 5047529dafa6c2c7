package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * Wraps cleaning of one entry so it can be posted; host.owner is read when it runs.
 */
class CleanTask implements Runnable {
  final CleanerHost host;
  final AppEntry entry;

  CleanTask(CleanerHost host,AppEntry entry) {
    this.host = host;
    this.entry = entry;
  }

  @Override
  public void run() {
    QuickAppCleanAll.cleanEntry(host.owner,entry);
  }
}
