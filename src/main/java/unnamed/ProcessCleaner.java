package unnamed;

/**
 * The licence policy that LicenseChecker consults: it keeps the last server answer with its
 * validity and retry limits, and execute throws unless that answer still allows access.
 */
class ProcessCleaner implements ScanCallback {
	private LicenseStatus status = LicenseStatus.RETRY;
	private long lastResponse;
	private long validUntil;
	private long retryUntil;
	private long retryCount;
	private long maxRetries;

	/**
	 * Hands the answer to the listener of its status.
	 */
	public void onScanned(LicenseStatus s, ServerResponse r) {
		status = s;
		lastResponse = System.currentTimeMillis();
		EventListener listener = s == LicenseStatus.LICENSED ? new ResetCallback()
				: s == LicenseStatus.NOT_LICENSED ? new ClearCallback() : new ResultHandler();
		listener.onEvent(this, s, r);
	}

	/**
	 * LICENSED passes until its validity ends, RETRY within a minute of the answer while retries
	 * are left, NOT_LICENSED never.
	 */
	public void execute() throws ScanException {
		if (status == LicenseStatus.NOT_LICENSED)
			throw new ScanException();
		SizeCallback check = status == LicenseStatus.LICENSED ? new TimeDiffValidator() : new RangeChecker();
		check.reportSizes(System.currentTimeMillis(), validUntil, lastResponse, retryUntil, retryCount, maxRetries);
	}

	void setDelay(long retries) {
		retryCount = retries;
	}

	/**
	 * Reads the limits from the extras of a LICENSED answer ("VT=…&GT=…&GR=…"); without VT the
	 * answer stays valid for a minute.
	 */
	void handleResponse(LicenseStatus s, ServerResponse r) {
		validUntil = lastResponse + 60000;
		retryUntil = 0;
		maxRetries = 0;
		for (String pair : (r == null || r.extras == null ? "" : r.extras).split("&")) {
			String[] kv = pair.split("=", 2);
			try {
				long value = Long.parseLong(kv[1]);
				if ("VT".equals(kv[0]))
					validUntil = value;
				else if ("GT".equals(kv[0]))
					retryUntil = value;
				else if ("GR".equals(kv[0]))
					maxRetries = value;
			} catch (RuntimeException e) {
			}
		}
	}

	void clear() {
		validUntil = 0;
		retryUntil = 0;
		maxRetries = 0;
		retryCount = 0;
	}

	void setFreedBytes(long until) {
		validUntil = until;
	}

	/**
	 * Counts one more retry.
	 */
	void complete() {
		retryCount++;
	}
}
