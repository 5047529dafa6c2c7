/*
 * Dialog click handler that keeps the activity but does nothing on click, leaving only the
 * dialog's default behaviour.
 */
package unnamed;

import android.content.DialogInterface;

import com.norbedor.qac.QuickAppCleanAll;

public class EmptyClickListener
  implements android.content.DialogInterface.OnClickListener
{

    public EmptyClickListener(QuickAppCleanAll activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
    
    final QuickAppCleanAll activity;    
}
