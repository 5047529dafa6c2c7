package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * A click marks the activity as relaunching before starting QuickAppCleanAll again by explicit
 * package and class name, with the boolean extra MTV set to true, so the started instance receives
 * that flag.
 */
public class TrafficViewListener implements View.OnClickListener  {
	
	final QuickAppCleanAll cleanAll;
	
	public TrafficViewListener(QuickAppCleanAll cleanAll) {
		this.cleanAll = cleanAll;
	}
	public void onClick(View paramView)
	 {
		QuickAppCleanAll.setRelaunching(cleanAll, true);
	    Intent intent = new Intent();
	    intent.putExtra("MTV", true);	  
	    intent.setClassName("com.norbedor.qac","com.norbedor.qac.QuickAppCleanAll");
	    cleanAll.startActivity(intent);	       
	 }
}
