package unnamed;

/**
 * onCleanupCompleted is called when the platform reports the cleanup done; onFreed gets the freed
 * byte count, and the callers shown pass 0 on failure.
 */
public interface CleanupListener {
	
	public void onCleanupCompleted();
	public void onFreed(long result);
	
}
