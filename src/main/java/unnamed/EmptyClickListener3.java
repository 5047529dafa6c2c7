package unnamed;

import android.view.View;

class EmptyClickListener3 implements View.OnClickListener {
	final EntryListAdapter owner;
	EmptyClickListener3(EntryListAdapter owner) {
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
