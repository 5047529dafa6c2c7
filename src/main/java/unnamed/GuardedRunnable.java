package unnamed;

class GuardedRunnable implements Runnable {
  final ItemClickListener holder;

  GuardedRunnable(ItemClickListener listener) {
    this.holder = listener;
  }

  public void run() {
    try {
      this.holder.item.onItemSelected(this.holder.owner.selected);
      return;
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
