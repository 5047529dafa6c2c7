package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * Dialog click handler that takes no action of its own.
 */
public class EmptyClickListener2 implements DialogInterface.OnClickListener {

	final QuickAppCleanAll owner;

    final ClipboardCleaner holder;
	
	public EmptyClickListener2(QuickAppCleanAll owner) {
		this.owner = owner;
		this.holder = null;
	}

    EmptyClickListener2(ClipboardCleaner cleaner) {
        this.owner = null;
        this.holder = cleaner;
    }
	
	/**
	 * No action. AlertDialog buttons dismiss the dialog themselves.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
