/*
 * Reads the contacts returned by the "strequent" query and keeps those with a nonzero
 * times_contacted. It stores them as AppEntry objects and as "name(count)" display strings.
 * loadResults later resets their counters in one batch update. entryCount is -1 until a search has
 * run, and getSummary and getEntryCount read that state.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Clears the number of times contacts have been called.
 */
public class ContactsHistoryCleaner extends SearchHistory {

	/**
	 * AppEntry objects built from the last search, used by clearTimesContacted to pick the rows to
	 * update.
	 */
	private List contacts = new ArrayList();

	/**
	 * Builds one update per collected contact, all setting times_contacted to 0, and sends them in
	 * a single applyBatch. It does nothing when the last search found no contacts.
	 */
	void clearTimesContacted(Context aContext) throws OperationApplicationException, RemoteException {
		ContentValues vals = new ContentValues();
		vals.put("times_contacted", Integer.valueOf(0));
		if (contacts.size() > 0) {
			ArrayList update = new ArrayList();
			Iterator it = contacts.iterator();
			while (it.hasNext()) {
				AppEntry item = (AppEntry) it.next();
				ContentProviderOperation.Builder builder = ContentProviderOperation
						.newUpdate(ContactsContract.Contacts.CONTENT_URI);
				// Selects by getSize(), so it relies on that returning the _id passed first to
				// AppEntry in searchInternal.
				builder.withSelection("_id=?", new String[] { String
						.valueOf(item.getSize()) });
				builder.withValues(vals);
				update.add(builder.build());
			}
			aContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, update);
		}
	}

	public String getTitle() {
		return null;
	}

	/**
	 * Returns the summary text.
	 */
	public String getSummary(Context aContext) {
		// Before any search (entryCount -1), shows a fixed label instead of the parent's summary.
		if (entryCount < 0)
			return Preferences.isFrench() ? "Effacer les appels frequents "
					: "Clear frequently called";
		return super.getSummary(aContext);
	}

	/**
	 * Collects the contacts that have been contacted at least once.
	 */
	public void searchInternal(ContentResolver aResolver, boolean aRef,
			ActivityManager aManager) {
		entries.clear();
		// -1 marks "not searched yet" until the query returns.
		entryCount = -1;
		contacts.clear();
		Cursor cursor = null;
		try {
			cursor = aResolver
					.query(Uri
							.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
									"strequent"), new String[] { "_id",
							"display_name", "times_contacted", "starred" },
							null, null, null);
			int rows = cursor.getCount();
			// Any completed query moves the count to 0, even with no rows.
			if (entryCount == -1)
				entryCount = 0;
			if (rows > 0) {
				int id = cursor.getColumnIndex("_id");
				int name = cursor.getColumnIndex("display_name");
				int times = cursor.getColumnIndex("times_contacted");
				if (id > -1) {
					if (name > -1) {
						if (times > -1 && cursor.moveToFirst()) {
							do {
								Long contactId = cursor.getLong(id);
								String contactName = cursor.getString(name);
								Long timesContacted = cursor.getLong(times);
								// Contacts never called are left out of both lists. For example,
								// rows with counts 0, 2 and 5 give entryCount 2.
								if (timesContacted.longValue() > 0L) {
									entryCount++;
									contacts.add(new AppEntry(contactId
											.longValue(), contactName, timesContacted
											.longValue()));
									// Display form is the name followed by the count, e.g.
									// "Anne(5)".
									entries.add(new StringBuilder().append(contactName)
											.append("(").append(timesContacted).append(
													")").toString());
								}
							} while (cursor.moveToNext());
						}
					}
				}
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		// Retries the search once with aRef false, which stops further recursion, if the count is
		// still -1.
		if (entryCount == -1 && aRef)
			searchInternal(aResolver, false, aManager);
	}

	public String getDescription() {
		return null;
	}

	public int getEntryCount() {
		// Hides the -1 "not searched" marker from callers.
		return entryCount == -1 ? 0 : entryCount;
	}

	public List getEntries() {
		return entries;
	}

	public void loadResults(Context aContext, String aProcessName, ResultCallback aCallback) {
		try {
			// With a callback, the actual reset is posted 400 ms later on the main looper through
			// a ContactsDelayedTask. Without one, it runs at once and a toast confirms it.
			notifyFinishedWithContext(aCallback, aContext);
			if (aCallback != null) {
				Handler handler = new Handler(
						Looper.getMainLooper());
				handler.postDelayed(new ContactsDelayedTask(this, aContext,
						aCallback), 400L);
			} else
				clearTimesContacted(aContext);
			notifyFinished(aCallback);
			if (aCallback == null)
				Toast.makeText(
						aContext,
						Preferences.isFrench() ? R.string.h_cleared_fr
								: R.string.h_cleared, Toast.LENGTH_SHORT).show();
		} catch (Throwable t) {
            t.printStackTrace();
			// On failure, the user sees a toast when no callback was given; otherwise the callback
			// gets an empty list so the caller's count still advances.
			if (aCallback == null)
                Toast.makeText(
                    aContext,
                    Preferences.isFrench() ? ("Impossible d'effacer l'historique pour " + aProcessName)
                        : ("Unable to clear " + aProcessName + " history"),
                    0).show();
			else
				aCallback.onResult(new java.util.ArrayList());
		} finally {
			notifyFinished(aCallback);
		}
	}
}
