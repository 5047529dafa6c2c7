/*
 * Converts byte counts to kilobytes at 1024 bytes each, so 2048 gives 2.0.
 */
package unnamed;

public class SizeConverter
{
	public static float toKilobytes(long bytes) {
		return (float)bytes/1024.0f;
	}	
}
