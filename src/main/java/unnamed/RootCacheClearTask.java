package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.norbedor.qac.Preferences;

import java.util.ArrayList;

/**
 * Runnable that, with root access, deletes the contents of two fixed cache directories under
 * another app's data folder through a shell script. It then tells the user the outcome by toast
 * when no callback is given, or calls onResult with an empty list. Whatever happens, hideProgress
 * runs on the owner last.
 */
class RootCacheClearTask implements Runnable{

    final AppInfoScanner owner;
    final ResultCallback callback;
    final Context context;

    RootCacheClearTask(AppInfoScanner appInfoScanner, ResultCallback callback, Context context) {
        this.owner = appInfoScanner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run()
    {
        try
        {
            if (StorageCleaner.isRooted()) {
                // Each directory gets three commands. rm -rf removes the visible entries, and the
                // .??* pattern also reaches hidden names of two or more characters after the dot,
                // such as .ab, while never matching . or ..
                StringBuffer buffer = new StringBuffer();

                buffer.append(

                        "rm -rf "+"/data/data/com.estrongs.android.pop/app_.apps"+"/*\n" +
                        "rm -r "+"/data/data/com.estrongs.android.pop/app_.apps"+"/*\n" +
                        "rm -r "+"/data/data/com.estrongs.android.pop/app_.apps"+"/.??*\n"

                        ).append(

                        "rm -rf "+"/data/data/com.estrongs.android.pop/app_.thumbnails"+"/*\n" +
                        "rm -r "+"/data/data/com.estrongs.android.pop/app_.thumbnails"+"/*\n" +
                        "rm -r "+"/data/data/com.estrongs.android.pop/app_.thumbnails"+"/.??*\n"

                        );

                // The callback gets the same empty list on success and failure, so only the toast
                // path tells the two apart.
                if (StorageCleaner.runAsRoot(buffer.toString())) {
                    if (callback == null)
                        Toast.makeText(context,
                                (Preferences.isFrench() ? "Donnees effacees!" : "Datas cleared!"),
                                Toast.LENGTH_SHORT).show();
                    else callback.onResult(new ArrayList());
                }
                else {
                    if (callback == null)
                        Toast.makeText(context,
                                (Preferences.isFrench() ? "Impossible d'effacer les donnees" : "Unable to clear datas"),
                                Toast.LENGTH_SHORT).show();
                    else callback.onResult(new ArrayList());
                }
            }
            else {
                // Without root, no command is run, and the user or callback is told the same way.
                if (callback == null)	Toast.makeText(context,
                        (Preferences.isFrench() ? "Droits root non accordes" : "Unable to get root access"),
                        Toast.LENGTH_SHORT).show();
                else callback.onResult(new ArrayList());
            }
        }
        catch(Throwable t)
        {
            // An exception is printed and treated like a failed deletion.
            t.printStackTrace();
            if (callback == null)	Toast.makeText(context, (Preferences.isFrench() ? "Impossible d'effacer les donnees" : "Unable to clear datas"),
                    Toast.LENGTH_SHORT).show();
            else callback.onResult(new ArrayList());
        }
        finally {
            // hideProgress gets the callback, which may be null, and runs on every path, including
            // an exception.
            owner.hideProgress(callback);
        }
    }
}
