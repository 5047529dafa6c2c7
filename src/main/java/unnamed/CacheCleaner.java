/*
 * Keeps a static registry that maps package names to SearchHistory cleaners, and runs the cleaners
 * for the installed packages in one batch. The registry starts with built-in defaults and can be
 * extended from, and written back to, a private ".hs" file (load, save, clearStorage).
 * cleanInstalled builds one CacheCleaner per run and passes it to every cleaner as the
 * ResultCallback. Each cleaner reports back through onResult. Once as many reports have arrived as
 * cleaners were started, the combined result goes once to the caller's callback and the 25-second
 * timeout thread is stopped.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.norbedor.qac.Preferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CacheCleaner implements ResultCallback {
   /**
    * Package name to SearchHistory cleaner. It is shared by all runs and rebuilt by
    * registerDefaults.
    */
   private static Map handlers;
   /**
    * Package names added to skipPackages when the class is initialised.
    */
   private static List protectedPackages;
   /**
    * Package names that isRadar matches against.
    */
   private static List radarPackages;
   /**
    * Holds a copy of protectedPackages taken once in the static block, so later changes to
    * protectedPackages are not seen by isSkipped.
    */
   private static List skipPackages;
   /**
    * True once the ".hs" file has been read to its end or written by save. clearStorage and an
    * IOException during load set it back to false.
    */
   private static boolean loaded;
   /**
    * Task posted by startTimeout, kept so cancelTimeout can remove it.
    */
   private Runnable timeoutTask;
   /**
    * Descriptions reported to the caller's callback when the run completes.
    */
   List removedPackages = new ArrayList();
   /**
    * finishedCount counts onResult calls; the run completes when it equals expectedCount.
    */
   private int finishedCount = 0;
   private int expectedCount = 0;
   /**
    * Package names gathered from every onResult call, with duplicates dropped.
    */
   List failedPackages = new ArrayList();
   /**
    * Caller's callback. It is set to null after the single final report.
    */
   ResultCallback callback = null;
   private Handler handler;
   
   static {
      // handlers must exist before registerDefaults runs, because registerDefaults starts by
      // clearing it.
      handlers = new HashMap();
      registerDefaults();
      CacheCleaner.protectedPackages = new ArrayList();
      CacheCleaner.protectedPackages.add("com.htc.recommend");
      CacheCleaner.protectedPackages.add("com.htc.laputa");
      CacheCleaner.protectedPackages.add("com.metago.astro");
      CacheCleaner.radarPackages = new ArrayList();
      CacheCleaner.radarPackages.add("com.qype.radar");
      CacheCleaner.skipPackages = new ArrayList();
      CacheCleaner.skipPackages.addAll(protectedPackages);
      CacheCleaner.loaded = false;
   }
   
   /**
    * Private: instances are only made by cleanInstalled, one per run.
    */
   private CacheCleaner(ResultCallback aCallback) {
      callback = aCallback;
   }
   
   /**
    * Returns a new list, so changes to it do not touch the registry.
    */
   public static synchronized List listPackages() {
      return new ArrayList(CacheCleaner.handlers.keySet());
   }
   
   /**
    * Runs the timeout on its own HandlerThread and keeps the Handler so cancelTimeout can remove
    * the task and quit that looper. Any failure here is swallowed and no timeout is armed.
    */
   private void startTimeout(long aTimeout) {
	   try {
	      HandlerThread thread = new HandlerThread("root");
	      thread.start();
	      handler = new Handler(thread.getLooper());
	      timeoutTask = new PendingCallbackTask(this);
	      handler.postDelayed(timeoutTask, aTimeout);
	    } catch (Throwable t) {
	    	
	    }
   }
   
   /**
    * Marks storage for wiping; the next load(context, true) clears the flag and calls
    * clearStorage.
    */
   public static synchronized void enablePrefs(final Context aContext) {
	   Preferences.setPackageScheduled(aContext, true);
   }
   
   /**
    * Only packages that the PackageManager reports as installed take part. Packages listed in
    * aPackages are not run; only their descriptions go into the result. For example, with three
    * installed handlers and one of them in aPackages, expectedCount becomes 2.
    */
   public static synchronized void cleanInstalled(Context aContext, PackageManager aManager, ResultCallback aCallback, List aPackages) {
	  CacheCleaner cleaner = new CacheCleaner(aCallback);
	  List excluded = new ArrayList();
	  List toRun = new ArrayList();
	  Iterator it = CacheCleaner.handlers.keySet().iterator();
	  while (it.hasNext()) {
		  try {
			  SearchHistory history;
			  String packageName = (String)it.next();
			  // getPackageInfo throws for a package that is not installed; the catch below skips
			  // that package.
			  PackageInfo info = aManager.getPackageInfo(packageName, 0);
			  if (info != null) {
				  history = (SearchHistory) CacheCleaner.handlers.get(packageName);
				  if (aPackages.indexOf(packageName) > -1) {
					  excluded.add(history.getDescription());
					  continue;
				  }
				  toRun.add(history);
			  }
		  } catch (Throwable t) {
		  }
	  }
	  int count = toRun.size();
	  // Listed packages' descriptions are placed first in removedPackages, ahead of any later
	  // results.
	  cleaner.addResults(excluded);
	  // With nothing to run, the caller is answered at once with just those descriptions.
	  if (count == 0 && aCallback != null)
		  aCallback.onResult(excluded);
	  else {
          cleaner.expectedCount = toRun.size();
          cleaner.startTimeout(25000L);
          SearchHistory history;
          Iterator pending = toRun.iterator();
          while (pending.hasNext()) {
             try {
                history = (SearchHistory)pending.next();
                // Each cleaner reports to this run's CacheCleaner instead of straight to the
                // caller.
                history.loadResults(aContext, "", cleaner);
             } catch (Throwable t) {
            	t.printStackTrace();
                // A cleaner that throws still counts as one finished call, so the run can reach
                // expectedCount.
                cleaner.onResult(excluded, new String[0]);
             }
          }
	  }
   }
   
   /**
    * Replaces any cleaner already stored under the same package name, after calling cancel() on
    * the new one.
    */
   public static synchronized void register(String aPackageName, SearchHistory aCleaner) {
	   aCleaner.cancel();
       CacheCleaner.handlers.put(aPackageName, aCleaner);
   }
   
   private void addResults(List aDescriptions) {
	   removedPackages.addAll(aDescriptions);
   }
   
   /**
    * Without a force request, or when no wipe is pending, entries are read from ".hs" only once
    * per load state. With aForceClean and the scheduled flag both set, it wipes instead and
    * returns false.
    */
   public static synchronized boolean load(Context aContext, boolean aForceClean) {
       if (!aForceClean || !Preferences.isPackageScheduled(aContext)) {
    	   if (loaded)
    		   return true;
    	   else {
    		   BufferedReader reader = null;
               try {
                   File dir = aContext.getFilesDir();
                   File file = new File(dir, ".hs");
                   if (file.exists()) {
                       reader = new BufferedReader(new FileReader(file));
                       while (true) {
                           String txt = reader.readLine();
                           if (txt != null) {
                               try {
                                   StringTokenizer tokens = new StringTokenizer(txt, "|");
                                   // A line needs at least key, description and one shortcut. For
                                   // example, "k|d|s1|s2" registers key k with shortcuts s1 and
                                   // s2, while "k|d" is skipped. StringTokenizer drops empty
                                   // tokens, so "k||d" also has only two.
                                   if (tokens.countTokens() > 2) {
                                       String key = tokens.nextToken();
                                       String desc = tokens.nextToken();
                                       if (desc != null && key != null) {
                                           List shortcuts = new ArrayList();
                                           while (tokens.hasMoreTokens())
                                               shortcuts.add(new SearchShortcut(tokens.nextToken()));
                                           if (shortcuts.size() > 0)
                                               register(key, new ProviderSearchHistoryCleaner(key, desc, shortcuts));
                                       }
                                   }
                               } catch (Throwable e) {
                               }
                           } else {
                        	   // Set only after end of file. A missing file leaves loaded
                        	   // unchanged and it is returned as is.
                        	   loaded = true;
                               break;
                           }
                       }
                   }
               } catch (IOException e) {
            	   loaded = false;
               } catch (Throwable e) {
               } finally {
	               try {
	                   if (reader != null)
	                       reader.close();
	               } catch (IOException e) {
	               }
               }
           }
       } else {
    	   // Clears the flag first so the wipe runs only once per enablePrefs.
    	   Preferences.setPackageScheduled(aContext, false);
           clearStorage(aContext);
       }
       return loaded;
   }
   
   /**
    * Matches against the copy taken at class initialisation.
    */
   public static synchronized boolean isSkipped(String aPackageName) {
	   return (CacheCleaner.skipPackages.indexOf(aPackageName) > -1);
   }
   
   /**
    * Not synchronized, unlike the other registry accessors.
    */
   public static SearchHistory getCleaner(String aPackageName) {
       return (SearchHistory)CacheCleaner.handlers.get(aPackageName);
   }
   
   /**
    * Clearing first drops every cleaner that load or register added, leaving nine built-in
    * entries.
    */
   private static void registerDefaults() {
	   CacheCleaner.handlers.clear();
       CacheCleaner.handlers.put("com.google.earth", new SearchHistoryCleaner("com.google.earth.SuggestionProvider"));
       CacheCleaner.handlers.put("com.google.android.googlequicksearchbox", new GoogleSearchHistoryCleaner());
       MarketSearchHistoryCleaner sc = new MarketSearchHistoryCleaner("com.android.vending.SuggestionsProvider");
       // This cleaner covers a second provider authority in addition to the one passed to its
       // constructor.
       sc.addQuery("com.google.android.finsky.RecentSuggestionsProvider");
       CacheCleaner.handlers.put("com.android.vending", sc);
       CacheCleaner.handlers.put("com.android.browser", new BrowserCleaner());
       CacheCleaner.handlers.put("com.google.android.youtube", new YoutubeHistoryCleaner());
       CacheCleaner.handlers.put("com.google.android.maps", new MapsHistoryCleaner("com.google.android.maps.SearchHistoryProvider"));
       CacheCleaner.handlers.put("com.google.android.apps.maps", new MapsHistoryCleaner("com.google.android.maps.SearchHistoryProvider"));
       // Reuses the same cleaner class with a different provider authority.
       CacheCleaner.handlers.put("com.google.android.gm", new MapsHistoryCleaner("com.google.android.gmail.SuggestionProvider"));
       CacheCleaner.handlers.put("com.android.providers.contacts", new FrequentCallsCleaner());
   }
   
   /**
    * Resets the registry to defaults and deletes ".hs". Setting loaded to false lets the next load
    * read the file again.
    */
   public static synchronized void clearStorage(Context aContext) {
	   CacheCleaner.loaded = false;
	   registerDefaults();
	   try {
		   File dir = aContext.getFilesDir();
           File file = new File(dir, ".hs");
           if (file.exists())
        	   file.delete();
	   } catch (Throwable t) {
	   }
   }
   
   /**
    * Removes the pending timeout and quits the thread's looper. Errors, including a null handler
    * when startTimeout failed, are swallowed.
    */
   private void cancelTimeout() {
	  try {
	      handler.removeCallbacks(timeoutTask);
	      handler.getLooper().quit();
      } catch (Throwable t) {
      }
   }
   
   /**
    * Overwrites ".hs" with one line per cleaner, using its toString(). Setting loaded makes a
    * later non-forced load return without reading the file.
    */
   public static synchronized void save(Context aContext) {
       try {
           File dir = aContext.getFilesDir();
           FileWriter writer = new FileWriter(new File(dir, ".hs"));
           StringBuffer keys = new StringBuffer();
           for (SearchHistory handler : (Collection<SearchHistory>) handlers.values()) {
               // Only cleaners with a package name and description whose isCancelled() is true are
               // written. register calls cancel() on every cleaner it adds.
               if (handler.getPackageName() != null && handler.getDescription() != null && handler.isCancelled()) {
                   keys.append(handler.toString());
                   keys.append('\n');
               }
           }
           BufferedWriter buffered = new BufferedWriter(writer);
           buffered.write(keys.toString());
           buffered.close();
           loaded = true;
       } catch (Throwable t) {
       }
   }
   
   public static boolean isRadar(String aPackageName) {
       return radarPackages.indexOf(aPackageName) > -1;
   }
   
   @Override
   public void onResult(List aItems, String... aPackages) {
     // Called once per started cleaner, and also when a cleaner throws.
     finishedCount++;
     for (String pkg : aPackages) {
        // indexOf keeps failedPackages free of duplicates across calls.
        int ix = failedPackages.indexOf(pkg);
        if (ix == -1)
           failedPackages.add(pkg);
     }
     // Example: with expectedCount 3, only the third call reports. A null callback means the
     // report was already made, so later calls do nothing.
     if (finishedCount == expectedCount && callback != null) {
        try {
           callback.onResult(removedPackages, (String[]) failedPackages.toArray(new String[failedPackages.size()]));
           // Cleared before cancelTimeout so no further call can report twice.
           callback = null;
           cancelTimeout();
        } catch (Throwable t) {
        	t.printStackTrace();
        }
     }
   }
   
}
