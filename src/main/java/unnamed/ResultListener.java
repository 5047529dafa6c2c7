/*
 * Callback with a varargs result method and a separate no-argument completion method.
 */
package unnamed;

public interface ResultListener {
	
	public void onResult(Object... result);
	
	public void onDone();
	
}
