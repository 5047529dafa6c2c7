/*
 * Three choices of destination: none, the SD card, or phone storage.
 */
package unnamed;

public enum StorageTarget {
	NONE, TO_SD, TO_PHONE;
}
