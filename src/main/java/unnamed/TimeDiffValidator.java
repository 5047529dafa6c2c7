/*
 * Throws ScanException unless currentTime is less than setTime: a non-negative difference has no
 * minus sign, so substring(-1) throws.
 */
package unnamed;

class TimeDiffValidator implements SizeCallback {
	@Override
	public void reportSizes(long currentTime, long setTime,
	        long currentStart, long currentEnd, long start, long end)
	        throws ScanException {
		try {
			String timeDiff = String.valueOf(currentTime - setTime);
			// Example: 100 - 50 gives "50" and throws, while 50 - 100 gives "-50" and passes.
			timeDiff = timeDiff.substring(timeDiff.indexOf("-"));
		} catch (Throwable t) {
			throw new ScanException ();
		}
	}
}
