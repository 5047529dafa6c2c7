package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppClean;

public class HistoriesViewClickListener implements View.OnClickListener {
    final QuickAppClean clean;

    public HistoriesViewClickListener(QuickAppClean clean) {
        this.clean = clean;
    }

    public void onClick(View v) {
        // Flag is set before startActivity so the relaunch is known to come from this screen.
        QuickAppClean.setLaunchingSelf(this.clean, true);
        Intent intent = new Intent();
        // The "SH" extra asks the relaunched activity to show the histories.
        intent.putExtra("SH", true);
        intent.setClassName("com.norbedor.qac", QuickAppClean.getCurrentActivityClass(this.clean));
        this.clean.startActivity(intent);
    }
}
