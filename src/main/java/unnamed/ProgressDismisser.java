/*
 * Hides and dismisses the provider's progress dialog and clears the reference; the null check
 * makes a repeated run do nothing.
 */
package unnamed;

class ProgressDismisser implements Runnable
{
	final ScanProvider owner;
	
	
	ProgressDismisser(final ScanProvider parent)
	{
		owner = parent;
	}

	@Override
	public void run() {
		if (owner.progress != null)
		{
			owner.progress.hide();
			owner.progress.dismiss();
			owner.progress = null;
		}
		
	}

}
