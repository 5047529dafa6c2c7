package unnamed;

/**
 * onStart is called when cleanup begins; onFreed gets the freed byte count, and the callers shown
 * pass 0 on failure.
 */
public interface CleanupListener {
	
	public void onStart();	
	public void onFreed(long result);
	
}
