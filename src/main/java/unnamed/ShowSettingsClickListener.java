package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppClean;

public class ShowSettingsClickListener implements View.OnClickListener {
    final QuickAppClean clean;

    public ShowSettingsClickListener(QuickAppClean clean) {
        this.clean = clean;
    }

    public void onClick(View v) {
        // Flag is set before startActivity so the relaunch is known to come from this screen.
        QuickAppClean.setLaunchingSelf(this.clean, true);
        Intent parentIntent = new Intent();
        // The "SH" extra asks the relaunched activity to show settings.
        parentIntent.putExtra("SH", true);
        parentIntent.setClassName("com.norbedor.qac", QuickAppClean.getCurrentActivityClass(this.clean));
        this.clean.startActivity(parentIntent);
    }
}
