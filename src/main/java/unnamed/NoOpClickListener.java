/*
 * Dialog click handler that keeps a reference to the cleaner activity but does nothing on click.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppClean;

public class NoOpClickListener
    implements android.content.DialogInterface.OnClickListener
{
	final QuickAppClean cleaner;

	public NoOpClickListener(QuickAppClean cleaner) {
		this.cleaner=cleaner;
	}
	
    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
