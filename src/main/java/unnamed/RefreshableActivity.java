package unnamed;

/**
 * An activity that reloads once the licence agreement is accepted.
 */
public interface RefreshableActivity {
	void onEulaAccepted();
}
