/*
 * Four list categories; each constant's ordinal follows its declared order.
 */
package unnamed;

public enum Category {
	DEFAULT,
	RUNNING,
	HISTORIES,
	MOBILETRAFFIC;
}
