/*
 * Dialog click handler that keeps a reference to the QuickAppCleanAll activity and ignores every
 * click.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

public class NoOpClickListener2
    implements android.content.DialogInterface.OnClickListener
{

    public NoOpClickListener2(QuickAppCleanAll activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
    
    final QuickAppCleanAll activity;
}
