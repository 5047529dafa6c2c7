package unnamed;

import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * The clean button starts cleanAllNow; any error thrown is logged.
 */
public class CleanButtonListener implements View.OnClickListener {
	final QuickAppCleanAll owner;
	
	public CleanButtonListener(QuickAppCleanAll owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			QuickAppCleanAll.cleanAllNow(owner);
		} catch(Throwable t){
			t.printStackTrace();
		};
	}


}
