/*
 * On click, sets the relaunch flag on the current screen and starts QuickAppCleanAll again with
 * the MTP extra set to true.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

public class MtpClickListener implements View.OnClickListener {

    final QuickAppCleanAll app;

    public MtpClickListener(QuickAppCleanAll cleanAll) {
        this.app = cleanAll;
    }

    public void onClick(View v) {
        QuickAppCleanAll.setRelaunching(this.app, true);
        Intent intent = new Intent();
        intent.putExtra("MTP", true);
        // Explicit component, given by package and class name.
        intent.setClassName("com.norbedor.qac", "com.norbedor.qac.QuickAppCleanAll");
        this.app.startActivity(intent);
    }
}
