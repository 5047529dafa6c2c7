/*
 * Runnable that builds a KillAllDialog from the stored activity, the two flags and the item list.
 * Construction is deferred to whatever thread runs it.
 */
package unnamed;

import com.norbedor.qac.QuickAppCleanAll;

import java.util.List;

public class KillAllDialogStarter implements Runnable {
	
	final QuickAppCleanAll all;
	final boolean flagA;
	final boolean flagB;
	final List items;
	
	public KillAllDialogStarter(QuickAppCleanAll all, boolean flagA, boolean flagB, List items){
		super();
		this.all=all;
		this.flagA=flagA;
		this.flagB=flagB;
		this.items=items;
	}
	
	@Override
	public void run(){
		new KillAllDialog(all,flagA,flagB,items);
	}

}
