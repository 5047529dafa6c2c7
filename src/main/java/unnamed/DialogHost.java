package unnamed;

import android.content.Context;

// implemented by the activity hosting the dialog
public interface DialogHost {
    /**
     * The history dialog uses getContext for resources and calls onDismiss after Cancel.
     */
    void refresh();
    Context getContext();
    void onSaved();
    void onDismiss();
}
