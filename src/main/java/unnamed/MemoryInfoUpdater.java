/*
 * Runnable that refreshes the free/total memory line on QuickAppClean and reports freed bytes to
 * an optional listener.
 */
package unnamed;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;

/**
 * 
 * Mise à jour de la chaîne d'informations sur la mémoire
 */
public class MemoryInfoUpdater implements Runnable {

	// QuickAppClean instance
	final QuickAppClean clean;
	final CleanupListener listener;

	public MemoryInfoUpdater(final QuickAppClean clean, CleanupListener listener){
		this.clean = clean;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// Freed bytes are the change in QuickAppClean.freeSpace across the format calls; for
			// example, 500 before and 800 after reports 300.
			final long freeSpaceBefore = QuickAppClean.freeSpace;
			final String freeSpace = QuickAppClean.formatFreeSpace(clean.getApplicationContext());
			final String totalSpace = QuickAppClean.formatTotalSpace(clean.getApplicationContext());
			if (freeSpace != null && totalSpace != null){
				String memoryUsageMessage = Preferences.isFrench()?"Mem disp.: ":"Free mem.: ";
				memoryUsageMessage += " " + freeSpace;
				memoryUsageMessage += " / "+ totalSpace;
				clean.setTitleColor(Preferences.getTitleColorValue());
				QuickAppClean.logMessage(clean,memoryUsageMessage);
				if (listener != null){
					long freedBytes = QuickAppClean.freeSpace - freeSpaceBefore;
					// No change or a drop reports 0, never a negative value.
					if (freedBytes <= 0)freedBytes = 0L;
					listener.onFreed(freedBytes);
				}

			} else {
				// If either string is null, the cleaning dialog is dismissed, the app title is
				// shown if it exists, and the listener is not called.
				QuickAppClean.dismissCleaningDialogFor(clean);
				if (QuickAppClean.getAppTitle() != null)QuickAppClean.logMessage(clean, QuickAppClean.getAppTitle());
			}
		} catch(Throwable t){
			t.printStackTrace();
			// On any error the listener still receives 0.
			if (listener != null){
				listener.onFreed(0L);
			}
		}
	}

}
