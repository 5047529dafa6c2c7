package unnamed;

// Ordinal lookup table used by switch statements over ActionType
public class ActionSwitchMap {

	/**
	 * Indexed by ActionType ordinal. A value of 0 means the constant has no case here.
	 */
	static final int[] caseByOrdinal = new int[ActionType.values().length];

	static {
		// Catching NoSuchFieldError lets class setup finish even if a constant is missing.
		try {
			caseByOrdinal[ActionType.CLEAR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			caseByOrdinal[ActionType.OPEN_APP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}

}
