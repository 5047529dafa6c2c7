package unnamed;

// Ordinal lookup table used by switch statements over ItemAction
public class ActionSwitchMap {

	/**
	 * Indexed by ItemAction ordinal. A value of 0 means the constant has no case here.
	 */
	static final int[] $SwitchMap$unnamed$ItemAction = new int[ItemAction.values().length];

	static {
		// Catching NoSuchFieldError lets class setup finish even if a constant is missing.
		try {
			$SwitchMap$unnamed$ItemAction[ItemAction.CLEAR.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$unnamed$ItemAction[ItemAction.OPEN_APP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}

}
