/*
 * Lazily creates one ProcessFilter by reflection from one of two class names chosen by the flag.
 * It caches that instance statically, so later calls return it whatever flag they pass.
 */
package unnamed;

public class CleanerFactory {

	private static ProcessFilter cached = null;
	
	public static ProcessFilter createCleaner(boolean op) throws ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		if(cached != null) {
			return cached;
		}
		cached = (ProcessFilter)Class.forName(op ? StorageCleaner.decodeString("MTAyMTA3") : StorageCleaner.decodeString("MDk4MTA3")).newInstance();
		return cached;
	}

	
}
