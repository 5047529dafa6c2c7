/*
 * Click handler that asks its QuickAppClean screen to confirm a clean-all through the static
 * confirmCleanAll.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.QuickAppClean;

public class CleanClickListener implements View.OnClickListener {

    final QuickAppClean owner;

    public CleanClickListener(QuickAppClean clean) {
        this.owner = clean;
    }

    public void onClick(View v) {
        QuickAppClean.confirmCleanAll(this.owner);
    }
}
