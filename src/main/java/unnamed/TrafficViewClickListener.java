/*
 * Click handler that marks the QuickAppClean screen as launching itself, then starts its current
 * activity class in the app package with the boolean extra "MTV".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppClean;

public class TrafficViewClickListener implements View.OnClickListener {
    
    final QuickAppClean cleaner;

    public TrafficViewClickListener(QuickAppClean cleaner)
    {
        this.cleaner = cleaner;
    }
    
    @Override
    public void onClick(View v) {
        // The flag is set before startActivity, so it is in place when the new activity starts.
        QuickAppClean.setLaunchingSelf(cleaner, true);
        Intent i = new Intent();
        i.putExtra("MTV", true);
        i.setClassName("com.norbedor.qac", QuickAppClean.getCurrentActivityClass(cleaner));
        // The current activity is left running and the new one opens on top of it.
        cleaner.startActivity(i);
        // don't finish current view
    }

}
