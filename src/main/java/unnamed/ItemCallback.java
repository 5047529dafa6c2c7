/*
 * Single-method callback interface through which one AppEntry at a time is passed to a listener.
 */
package unnamed;

public interface ItemCallback {
	
	public void onItem(AppEntry entry);

}
