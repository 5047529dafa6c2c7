/*
 * Runnable that shows a "history cleared" toast only when the QuickSearchItem has no callback. Any
 * error is printed and not rethrown.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.Preferences;

class HistoryClearedToastTask implements Runnable{
	final QuickSearchItem item;

	HistoryClearedToastTask(QuickSearchItem item){
		this.item = item;
	}

	@Override
	public void run() {
		try {
			if (item.callback == null){
				Toast.makeText(item.context, (Preferences.isFrench()?"Historique efface!":"History cleared!"), Toast.LENGTH_SHORT).show();
			}
		} catch (Throwable t){
			t.printStackTrace();
		}
	}

}
