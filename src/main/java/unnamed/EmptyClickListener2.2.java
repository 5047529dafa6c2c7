package unnamed;

import android.content.DialogInterface;

/**
 * Dialog click handler that takes no action of its own.
 */
class EmptyClickListener2 implements DialogInterface.OnClickListener {

    final ClipboardCleaner holder;

    EmptyClickListener2(ClipboardCleaner cleaner) {
        this.holder = cleaner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
