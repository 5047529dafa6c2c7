/*
 * Shows the listener's item dialog with the owner's cleaner, printing and swallowing any throwable
 * so it never escapes the running thread.
 */
package unnamed;

class GuardedRunnable implements Runnable {
  final CacheClickListener holder;

  GuardedRunnable(CacheClickListener listener) {
    this.holder = listener;
  }

  public void run() {
    try {
      this.holder.item.showDialog(this.holder.owner.cleaner);
      return;
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
