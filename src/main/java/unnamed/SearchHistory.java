/*
 * Base for a search history source. It finds content-provider suggestion endpoints for one or more
 * authorities, reads their stored queries into entries and counts them. searchInternal calls
 * findSuggestionSources only while no source is known, then queries each source and sums the row
 * counts into entryCount. If nothing is read, it either retries once or throws. When the owning
 * package passes CacheCleaner.isRadar and was not running before the queries, a process found for
 * it afterwards is handed to killDelayed. Subclasses supply the title, description and result
 * loading.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchHistory {

	ProgressDialog progressDialog;

	/**
	 * Query strings from the last search, in source order.
	 */
	protected List entries = new ArrayList();
	/**
	 * -1 means no source query succeeded since the last search started; getEntryCount reports it
	 * as 0.
	 */
	protected int entryCount = -1;

	/**
	 * The primary authority; further ones go to extraAuthorities through addQuery.
	 */
	protected String authority = null;
	protected List extraAuthorities = new ArrayList();

	/**
	 * Set by cancel and read only through isCancelled; nothing here resets it.
	 */
	private boolean cancelled = false;

	/**
	 * Filled by findSuggestionSources and kept across searches, so later searches skip discovery.
	 */
	protected List suggestionSources = new ArrayList();

	protected String packageName = null;
	protected String label = null;

	protected SearchHistory() {
		super();
	}


	protected SearchHistory(String authority) {
		super();
		this.authority = authority;
	}

	/**
	 * Get search history item title
	 * 
	 * @return Title
	 */
	public abstract String getTitle();

	/**
	 * Get search history summary
	 * 
	 * @return Summary
	 */
	public String getSummary(Context context) {
		// With entryCount at -1 a fixed "clear" text is returned; otherwise the count and a word.
		// For example, 3 gives "3 entries" in English or the French resource plus "s", while 1 or
		// 0 gives "entry".
		StringBuilder summary = new StringBuilder();
		if(entryCount < 0) {
			if(Preferences.isFrench()) {
				summary.append("Effacer les recherches");
			}
			else {
				summary.append("Clear search history");
			}
		}
		else {
			String entry =  context.getString(Preferences.isFrench() ? R.string.history_entry_fr : R.string.history_entry);
			if(entryCount > 1) {
				if(Preferences.isFrench()) {
					entry += "s";
				}
				else {
					entry = "entries";
				}
			}
			else {
				if(!Preferences.isFrench()) {
					entry = "entry";
				}
			}
			summary.append(entryCount).append(" ").append(entry);
		}
		return(summary.toString());
	}

	/**
	 * Find suggestion sources
	 * 
	 * @throws Exception No suggestion source is found
	 */
	protected void findSuggestionSources(ContentResolver resolver) {
		// The primary authority goes first, so its sources come before the extra ones.
		List authorities = new ArrayList();
		authorities.add(authority);
		authorities.addAll(extraAuthorities);
		for(Object obj : authorities) {
			String authorityStr = (String)obj;
			try {
				// Each authority is first probed at the standard search-suggestion path and
				// checked by MIME type; a match records an enabled shortcut and skips the second
				// probe.
				Uri authorityUri = Uri.parse("content://" + authorityStr + "/search_suggest_query");
				String stype = resolver.getType(authorityUri); 
				if(stype != null) {
					if(stype.equals("vnd.android.cursor.dir/vnd.android.search.suggest")) {
						SearchShortcut shortcut = new SearchShortcut(authorityStr, authorityUri, true);
						suggestionSources.add(shortcut);
						continue;
					}
				}
			} 
			catch(Throwable e) {
			}
			try {
				// The fallback probe of a suggestions path records a shortcut with enabled false.
				// Errors in either probe are ignored, so one bad authority does not stop the loop.
				Uri authorityUri = Uri.parse("content://" + authorityStr + "/suggestions");
				String stype = resolver.getType(authorityUri); 
				if(stype != null) {
					if(stype.equals("vnd.android.cursor.dir/suggestion")) {
						SearchShortcut shortcut = new SearchShortcut(authorityStr, authorityUri, false);
						suggestionSources.add(shortcut);
					}
				}				
			} 
			catch(Throwable e) {
			}
		}
		// In the end
		if(suggestionSources.size()  == 0) {
			// If no authority yielded a source, a checked Exception is thrown unchecked, so
			// callers get an exception instead of an empty result.
			throw rethrow(new Exception("Not found"));
		}
	}

	/**
	 * Count entries (don't pass any callback)
	 * 
	 * @param resolver Content resolver
	 * @param activityManager Activity manager, required for processes
	 */
	public void search(ContentResolver resolver, ActivityManager activityManager) {
		// Passing true allows one more pass through searchInternal when nothing is read and no
		// error was seen.
		searchInternal(resolver, true, activityManager);
	}


	protected void searchInternal(ContentResolver resolver, boolean enabledFirst, ActivityManager activityManager) {
		// Results from any earlier search are dropped before reading.
		entries.clear();
		entryCount = -1;
		if(suggestionSources.size() == 0) {
			findSuggestionSources(resolver);
		}
		// Search information
		boolean goodPackage = activityManager != null && CacheCleaner.isRadar(packageName);
		boolean processesNotRunning = false;
		if(goodPackage) {
			try {
				List runningAppInfo = activityManager.getRunningAppProcesses();
				// This stays true unless some running process lists packageName. Any exception
				// leaves processesNotRunning false, which turns off the kill step later.
				boolean processNotRunning = true;
				a:
				for(RunningAppProcessInfo processInfo : (List<RunningAppProcessInfo>)runningAppInfo) {
					for(String pkg : processInfo.pkgList) {
						if(pkg != null) {
							if(pkg.equals(packageName)) {
								processNotRunning = false;
								break a;
							}
						}
					}
				}
				processesNotRunning = processNotRunning;
			} 
			catch(Throwable e) {
			}
		}
		// Start search
		boolean error = false;
		boolean argumentError = false;
		for(SearchShortcut shortcut : (List<SearchShortcut>)suggestionSources) {
			Cursor cursor = null;
			try {
				// Enabled sources get a null selection and pass the single empty argument as is;
				// the others select rows with _id greater than 0, sorted by _id.
				String[] selectionArgs;
				if(shortcut.enabled) {
					selectionArgs = new String[] {""};
				}
				else {
					selectionArgs = new String[] {"0"};
				}
				cursor = resolver.query(
						shortcut.uri,
						new String[] { "_id", "query AS " + SearchManager.SUGGEST_COLUMN_QUERY }, 
						shortcut.enabled ? null : "_id > ?",
								selectionArgs,
								shortcut.enabled ? null : "_id ASC");
				int count = cursor.getCount();
				// The first cursor that is read moves the count from -1 to 0, so -1 after the loop
				// means no query succeeded; a null cursor fails here and is swallowed.
				if(entryCount == -1) entryCount = 0;
				entryCount += count;
				// Reading depends on the running total, not on this cursor's count; an empty
				// cursor simply fails moveToFirst.
				if(entryCount > 0) {
					int index = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
					// Rows are copied only when the aliased query column is present.
					if(index > -1) {
						if(cursor.moveToFirst()) {
							do {
								String query = cursor.getString(index);
								entries.add(query);
							}
							while(cursor.moveToNext());
						}
					}
				}
			}
			catch(SecurityException e) {
				// Permission failures are remembered, so an empty result throws instead of
				// retrying.
				error = true;
			}
			catch(IllegalArgumentException e) {
				argumentError = true;
			}
			catch(Throwable e) {
			}
			finally {
				// Errors while closing set the same flags as errors while querying.
				try{if(cursor != null) cursor.close();}catch(SecurityException e) {error = true;}catch(IllegalArgumentException e) {argumentError = true;}catch(Throwable e) {}
			}
		}
		// The kill step runs only if the package was absent before the queries; its pid is looked
		// up again now.
		if(goodPackage && processesNotRunning) {
			try {
				List runningAppInfo = activityManager.getRunningAppProcesses();
				int pid = -1;
				boolean processNotRunning = true;
				a:
				for(RunningAppProcessInfo processInfo : (List<RunningAppProcessInfo>)runningAppInfo) {
					for(String pkg : processInfo.pkgList) {
						if(pkg != null) {
							if(pkg.equals(packageName)) {
								processNotRunning = false;
								pid = processInfo.pid;
								break a;
							}
						}
					}
				}
				// Only a positive pid found now is passed to killDelayed, wrapped in a one-id
				// list.
				if(!processNotRunning && pid > 0) {
					CleanDialogHelper dialogHelper = new CleanDialogHelper();
					SingleIdList idList = new SingleIdList(this, pid);
					dialogHelper.killDelayed(
							null, 
							activityManager, 
							packageName, 
							idList,
							false, 
							null);
				}
			} 
			catch(Throwable e) {
			}
		}
		// Retry or stop
		if(entryCount == -1) {
			// When nothing was read, a permission or argument error throws StubThrowable.
			// Otherwise the first pass recurses once with enabledFirst false, which clears entries
			// again, and a second empty pass throws "no entry".
			if(error || argumentError) {
				throw rethrow(new StubThrowable());
			}
			else if(enabledFirst) {
				searchInternal(resolver, false, activityManager);
			}
			else {
				throw rethrow(new Exception("no entry"));
			}
		}
	}


	public abstract void loadResults(Context context, String hintWrapper, ResultCallback callback);

	/**
	 * Report finished
	 * 
	 * @param callback Use a callback or not
	 */
	protected void notifyFinished(ResultCallback callback) {
		// The progress dismisser is posted to the main looper only when there is no callback; with
		// a callback this does nothing.
		if(callback == null) {
			Handler handler = new Handler(Looper.getMainLooper());
			SearchProgressDismisser runnable = new SearchProgressDismisser(this);
			handler.post(runnable);
		}
	}

	/**
	 * Report finished
	 * 
	 * @param callback Use a callback or not
	 * @param context Context
	 */
	protected void notifyFinishedWithContext(ResultCallback callback, Context context) {
		// As above, but the posted task also receives the context.
		if(callback == null) {
			Handler handler = new Handler(Looper.getMainLooper());
			ProgressDialogTask runnable = new ProgressDialogTask(this, context);
			handler.post(runnable);
		}
	}

	/**
	 * Add a content provider authority to other ones
	 * 
	 * @param authority Authority
	 */
	public void addQuery(String authority) {
		// Null and a repeat of the primary authority are ignored. The first accepted value becomes
		// the primary, trimmed, and later distinct values are appended untrimmed. For example, " a
		// " becomes primary "a", then a second " a " does not equal "a" and is added to the extras
		// as " a ".
		if(authority != null && !(this.authority != null && this.authority.equals(authority))) {
			if(this.authority == null) {
				this.authority = authority.trim();
			}
			else {
				if(extraAuthorities.indexOf(authority) == -1) {
					extraAuthorities.add(authority);
				}
			}
		}
	}

	/**
	 * Build a small description
	 * 
	 * @return description
	 */
	abstract public String getDescription();

	/*
	 * Set source label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/*
	 * Get the number of history entries
	 */
	public int getEntryCount() {
		return(entryCount == -1 ? 0 : entryCount);
	}

	public List getEntries() {
		// Returns the field itself, which the next search clears and refills.
		return(entries);
	}

	/**
	 * Check if searchable
	 * 
	 * @return True if searchable
	 */
	public boolean isSearchable() {
		return(false);
	}

	/**
	 * Get the package name
	 * 
	 * @return Package name
	 */
	public String getPackageName() {
		return(packageName);
	}

	/**
	 * Mark as cancelled
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * Check if the current operation is cancelled
	 * 
	 * @return True if cancelled, false if not
	 */
	public boolean isCancelled() {
		return(cancelled);
	}

	// Throws any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the Throwable leaves unchanged, checked or
		// not. The RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

}
