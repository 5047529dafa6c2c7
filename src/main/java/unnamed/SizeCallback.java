package unnamed;

/**
 * Reçoit les six tailles mesurées.
 */
interface SizeCallback {
	/**
	 * Takes all six sizes in one call. An implementation may throw ScanException to abort.
	 */
	void reportSizes(long cacheSize, long codeSize, long dataSize, long externalCache, long externalMedia, long externalAsec) throws ScanException;
}
