package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;

/**
 * Deletes every MMS with read=1 through the content provider. Without a callback the user gets a
 * toast; with one, it gets an empty list on success and failure alike. host.hideProgress always
 * runs from finally.
 */
class MmsCleanTask implements Runnable {
  final MmsHistoryCleaner host;
  final Context context;
  final ResultCallback callback;

  MmsCleanTask(MmsHistoryCleaner host,Context context,ResultCallback callback) {
    this.host = host;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      final Uri uri = Uri.parse("content://mms");
      context.getContentResolver().delete(uri,"read=1",null);
      if(callback == null) {
        String message=Preferences.isFrench()?"MMS lus effaces!":"Read MMS cleared!";
        final Toast toast=Toast.makeText(context,message,Toast.LENGTH_SHORT);
        toast.show();
      } else {
        callback.onResult(new ArrayList());
      }
    } catch(final Throwable t) {
      t.printStackTrace();
      if(callback == null) {
        String message=Preferences.isFrench()?"Impossible d'effacer les MMS":"Unable to clear MMS";
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
      } else {
        callback.onResult(new ArrayList());
      }
    } finally {
      host.hideProgress(callback);
    }
  }
}
