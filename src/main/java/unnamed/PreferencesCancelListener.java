/*
 * Click listener that closes the Preferences screen by calling finish(), without saving anything.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.Preferences;

public class PreferencesCancelListener implements View.OnClickListener {
	final Preferences screen;
	
	public PreferencesCancelListener(Preferences prefs) { screen = prefs; }
    
    @Override
    public void onClick(View v) {
    	screen.finish();
    }
    
}
