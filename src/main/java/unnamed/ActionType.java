/*
 * Enumerates three action kinds: none, clearing, and opening an app.
 */
package unnamed;

public enum ActionType
{
	NONE,
	CLEAR,
	OPEN_APP
}
