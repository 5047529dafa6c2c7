/*
 * View click handler with an empty onClick, so clicks change nothing; it keeps the
 * CacheListAdapter passed in.
 */
package unnamed;

import android.view.View;

class IgnoreViewClickListener implements View.OnClickListener {
    final CacheListAdapter adapter;

    IgnoreViewClickListener(CacheListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // ignore
    }
}
