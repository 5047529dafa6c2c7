package unnamed;

class DialogDismisser2 implements Runnable
{
	final ScanProvider owner;
	
	
	DialogDismisser2(final ScanProvider parent)
	{
		owner = parent;
	}

	@Override
	public void run() {
		// Nulling the field makes a second posted dismiss do nothing.
		if (owner.progress != null)
		{
			owner.progress.hide();
			owner.progress.dismiss();
			owner.progress = null;
		}
		
	}

}
