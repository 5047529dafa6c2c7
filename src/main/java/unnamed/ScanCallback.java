package unnamed;

/**
 * Callback pairing a hook that receives a LicenseStatus and ServerResponse with an execute step
 * that may throw ScanException.
 */
public interface ScanCallback {
	public void onScanned(LicenseStatus s, ServerResponse r);
	
	public void execute() throws ScanException;
}
