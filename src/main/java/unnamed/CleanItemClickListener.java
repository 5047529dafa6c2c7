package unnamed;

import android.view.View;

/**
 * The history button of an all-apps row: asks to clear that app's history.
 */
class CleanItemClickListener implements View.OnClickListener {
	final EntryListAdapter owner;
	final AppEntry item;

	CleanItemClickListener(EntryListAdapter owner, AppEntry item) {
		this.owner = owner;
		this.item = item;
	}

	public void onClick(View v) {
		item.confirmClean(owner.activity, owner.activity);
	}
}
