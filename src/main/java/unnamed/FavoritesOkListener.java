/*
 * Dialog button listener whose onClick does nothing. The button press only closes the dialog, as
 * an AlertDialog does by default.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppClean;

public class FavoritesOkListener implements DialogInterface.OnClickListener {

    final QuickAppClean cleaner;

    public FavoritesOkListener(QuickAppClean cleaner)
    {
        this.cleaner = cleaner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}

}
