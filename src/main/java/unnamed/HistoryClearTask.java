/*
 * Reports the outcome of an automatic history clear from the stored result. A result of zero or
 * less either warns the user with a toast and posts HistoryClearRunnable 600 ms later on the main
 * looper, or hands the listener an empty list with a manual-only note. A positive result gives the
 * listener an empty list with no note. The listener field is set to null after every run, so a
 * later run finds none unless one is set again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;

class HistoryClearTask implements Runnable {
  final QuickSearchHistory history;
  final long result;

  HistoryClearTask(QuickSearchHistory history,long result) {
    this.history = history;
    this.result = result;
  }

  @Override
  public void run() {
    if(result<=0) {
      try {
        if(history.listener == null) {
          String str=Preferences.isFrench()?"Impossible d'effacer automatiquement l'historique":"Unable to automatically clear history";
          // Only -2 adds the line saying the device did not grant permission; other non-positive
          // results skip it.
          if(result==-2) {
            str+="\n";
            final String cause=Preferences.isFrench() ? "Permission non accordee par votre terminal" : "Permission not granted by your device";
            str+=cause;
          }
          str+="\n";
          final String hint=Preferences.isFrench() ? "Cliquer sur \"Effacer les raccourcis de recherche\"" : "Click on \"Clear search shortcuts\"";
          str+=hint;
          final Toast toast=Toast.makeText(history.context,str,Toast.LENGTH_SHORT);
          toast.show();
          new Handler(Looper.getMainLooper()).postDelayed(new HistoryClearRunnable(this),600);
        } else {
          String manualOnly=Preferences.isFrench()?"Recherches rapides : manuel uniquement":"Quick Searches : manual only";
          history.listener.onResult(new ArrayList(),manualOnly);
        }
      } catch(final Throwable t) {
        if(history.listener != null) {
          history.listener.onResult(new ArrayList(),Preferences.isFrench()?"Recherches rapides : manuel uniquement":"Quick Searches : manual only");
        }
      }
    } else if(history.listener != null) {
      history.listener.onResult(new ArrayList());
    }
    history.listener=null;
  }
}
