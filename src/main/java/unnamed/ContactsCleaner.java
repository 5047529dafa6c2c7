/*
 * Finds contacts that have a nonzero times-contacted count and resets those counts to zero.
 * searchInternal queries the frequent and starred contacts view. For each contact with a positive
 * count, it records one entry for updating and one display string. loadResults then resets the
 * counts, either at once or through a delayed task, and reports through the callback or a toast.
 * entryCount stays -1 until a scan gets a cursor.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.Contacts;
import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A history cleaner used on contacts to set times contacted to zero
 *
 */
public class ContactsCleaner extends SearchHistory {
	/**
	 * Entries built during the last scan; resetTimesContacted updates exactly these.
	 */
	private List contacts = new ArrayList();
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getSummary(Context context) {
		// A negative count means no scan has completed, so a fixed label is shown instead of the
		// inherited summary.
		if(entryCount<0) {
			return Preferences.isFrench() ? "Effacer les appels frequents " : "Clear frequently called";
		}
		return super.getSummary(context);
	}
	
	@Override
	public void searchInternal(ContentResolver cr,boolean checkProvider,ActivityManager am) {
		// Clears all three collections of results first, so a rescan never adds to the results of
		// an earlier one.
		entries.clear();
		entryCount=-1;
		contacts.clear();
		Cursor cursor = null;
		try {
			cursor = cr.query(Uri.withAppendedPath(Contacts.People.CONTENT_URI,"strequent"),new String[] { BaseColumns._ID,Contacts.PeopleColumns.DISPLAY_NAME,Contacts.PeopleColumns.STARRED,Contacts.PeopleColumns.TIMES_CONTACTED}, null, null, null);
			int count = cursor.getCount();
			// Once the query has returned, the count starts from 0 even when the cursor is empty.
			if(entryCount==-1) {
				entryCount=0;
			}
			if (count > 0) {        
				int idIdx = cursor.getColumnIndex(BaseColumns._ID);
				int nameIdx = cursor.getColumnIndex(Contacts.PeopleColumns.DISPLAY_NAME);
				int timesIdx = cursor.getColumnIndex(Contacts.PeopleColumns.TIMES_CONTACTED);
				// If any of the three columns is missing, the row loop is skipped and the count
				// stays 0.
				if(idIdx>-1 && nameIdx>-1 && timesIdx>-1) {
					if (cursor.moveToFirst()) {
						do {
							Long id = cursor.getLong(idIdx);
							String name = cursor.getString(nameIdx);
							Long times = cursor.getLong(timesIdx);
							
							// Contacts whose count is already zero are left out. For example, rows
							// with counts 3, 0 and 5 give an entryCount of 2.
							if(times>0) {						
								entryCount++;
								contacts.add(new AppEntry(id.longValue(),name,times.longValue()));
								entries.add(name+"("+times+")");
							}
						} while (cursor.moveToNext());
					}
				}
			}
		} finally {
			if(cursor!=null) {
				cursor.close();
			}
		}
		// The retry passes false, so at most one extra query follows.
		if(entryCount == -1 && checkProvider) {
			searchInternal(cr,false,am);
		}
	}

	/**
	 * Sends one update per stored entry, setting the count to 0. Each update is addressed by
	 * appending that entry's getSize value to the people URI.
	 */
	void resetTimesContacted(Context context) {
		ContentValues values = new ContentValues();
		values.put(Contacts.People.TIMES_CONTACTED,0);
		if(contacts.size()>0) {
			ContentResolver cr = context.getContentResolver();
			Uri baseUri = Uri.withAppendedPath(Contacts.CONTENT_URI,"people");
			for(Iterator iterator = contacts.iterator(); iterator.hasNext();) {
				AppEntry item = (AppEntry)iterator.next();
				cr.update(Uri.withAppendedPath(baseUri, String.valueOf(item.getSize())), values, null, null);
			}
		}
	}
	
	@Override
	public void loadResults(Context context, String name, ResultCallback cb) {
		try {
			// Without a callback, the reset runs synchronously here. With one, a
			// BackgroundClearTask is posted to the main thread to run 400 ms later.
			notifyFinishedWithContext(cb, context);
			if(cb==null) {
				resetTimesContacted(context);
			} else {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new BackgroundClearTask(this,context,cb), 400L);
			}
			notifyFinished(cb);
			if(cb==null) {
				Toast.makeText(context, Preferences.isFrench() ? R.string.h_cleared_fr : R.string.h_cleared, Toast.LENGTH_SHORT).show();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			if(cb==null) {
				Toast.makeText(context,Preferences.isFrench() ? "Impossible d'effacer l'historique pour "+name : "Unable to clear "+name+" history", Toast.LENGTH_SHORT).show();
			} else {
				// On failure, a callback gets an empty list rather than no answer.
				cb.onResult(new ArrayList());
			}			
		} finally {
			notifyFinished(cb);
		}
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public int getEntryCount() {
		// Hides the unscanned marker by reporting -1 as 0.
		return entryCount==-1 ? 0 : entryCount;
	}
	
	@Override
	public List getEntries() {
		return entries;
	}
	
}
