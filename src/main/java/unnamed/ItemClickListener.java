/*
 * Click handler that flips its AppEntry with toggle and then passes the entry to the callback. A
 * null entry makes the click do nothing, and a null callback skips delivery.
 */
package unnamed;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

	private AppEntry item = null;
	private EntryCallback listener = null;
	
	public ItemClickListener(AppEntry entry, EntryCallback call) {
		super();
		item = entry;
		listener = call;
	}

	@Override
	public void onClick(View view) {
		if(item != null) {
			item.toggle();
			if(listener != null) {
				listener.deliver(item);
			}
		}
	}

}
