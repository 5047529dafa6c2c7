/*
 * Gives the adapter's views a click listener that ignores clicks; the adapter is only stored.
 */
package unnamed;

import android.view.View;

class NoOpViewClickListener implements View.OnClickListener {
	final EntryListAdapter owner;
	NoOpViewClickListener(EntryListAdapter owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Clicks have no effect.
	 */
	@Override
	public void onClick(View arg0) {
		
	}
	
}
