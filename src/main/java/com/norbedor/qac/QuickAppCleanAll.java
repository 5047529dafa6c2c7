package com.norbedor.qac;

import android.app.ListActivity;
import android.widget.BaseAdapter;

import unnamed.AppEntry;

/**
 * The all-apps screen, with its seven views. So far it holds what the history rows need: after a
 * history is cleared and counted again, the row shows the new count.
 */
public class QuickAppCleanAll extends ListActivity {

    public void onItemCleaned(AppEntry entry) {
        if (entry != null && getListAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
        }
    }
}
