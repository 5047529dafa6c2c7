/*
 * Runnable run when history clearing ends. It hides the progress, shows a long toast listing the
 * cleared packages and then the cleaned items under an "Excluded" heading, and sends a widget
 * update.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.widget.WidgetActivity;

import java.util.Iterator;

// HISTORY CLEARING FINISHED
public class WidgetHistoryClearedNotifier implements Runnable {
    
     final WidgetActivity activity;

     public WidgetHistoryClearedNotifier(WidgetActivity activity)
     {
         this.activity = activity;
     }

     @Override
     public void run() {
         // hide progress
         WidgetActivity.dismissHistoryProgress(activity);
         // show results
         String message = (Preferences.isFrench() ? "Historiques nettoyes!" : "Histories cleared!");
         // Each cleared package goes on its own line. For example, cleared a and b with cleaned
         // item c gives "Histories cleared!\na\nb\nExcluded :\nc".
         for (Iterator<String> it = WidgetActivity.getClearedPackages(activity).iterator(); it.hasNext();) {
             final String pkgName = it.next();
             message = message + "\n" + pkgName;
         }
         // The heading is added only when getCleanedItems is not empty.
         if (WidgetActivity.getCleanedItems(activity).size() > 0)
         {
             message += "\n" + (Preferences.isFrench() ? "Exclu(s) :" : "Excluded :");
             for (Iterator<String> i = WidgetActivity.getCleanedItems(activity).iterator(); i.hasNext();)
             {
                 String s = i.next();
                 message = message + "\n" + s;
             }
         }
         Toast.makeText(activity, message,
                 Toast.LENGTH_LONG).show();
         // The widget update is sent after the toast, on every run.
         WidgetActivity.sendWidgetUpdate(activity);
     }
}
