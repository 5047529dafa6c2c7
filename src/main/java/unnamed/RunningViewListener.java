package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * Sets the restart flag on the activity and starts QuickAppCleanAll again with the "RG" extra.
 */
public class RunningViewListener implements View.OnClickListener {

	final QuickAppCleanAll owner;
 
	public RunningViewListener(QuickAppCleanAll all) {
		owner = all;
	}
    
    @Override
    public void onClick(View v) {
        
		// Set before startActivity so the flag is already on when the new launch is handled.
		QuickAppCleanAll.setRelaunching(owner, true);
        
        Intent intent = new Intent();
        intent.putExtra("RG", true);
        // Explicit component name, so only this package's QuickAppCleanAll activity receives the
        // intent.
        intent.setClassName("com.norbedor.qac",
            "com.norbedor.qac.QuickAppCleanAll");
        
		owner.startActivity(intent);
    }
    
}
