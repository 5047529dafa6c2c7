/*
 * Runnable that opens the WigetOptions activity from the stored context. Any failure to start it
 * is printed and swallowed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.norbedor.qac.widget.Widget;
import com.norbedor.qac.widget.WigetOptions;

public class OptionsLauncher implements Runnable {

    final Widget widget;
    final Context context;

    public OptionsLauncher(Widget widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(context, WigetOptions.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
