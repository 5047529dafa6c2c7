/*
 * Builds and at once shows an alert about how apps are killed. The message, the button labels and
 * the visibility of the "remember" box all depend on isRootApp and forceMode. The host, forceMode,
 * the selected items and the checkbox are kept on this object, which both button listeners
 * receive.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.util.List;

public class KillAllDialog {
    
    ListHost host;
    boolean forceMode = false;
    List selectedItems = null;
    CheckBox rememberBox;

    /**
     * Showing happens inside the constructor, so creating the object is enough to display it.
     */
    public KillAllDialog(ListHost host, boolean isRootApp, boolean forceMode, List selectedItems)
    { 
        this.host = host;
        this.selectedItems = selectedItems;
        this.forceMode = forceMode;
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
        builder.setTitle(Preferences.isFrench() ? R.string.help_fr : R.string.help);
        // In forceMode the dialog cannot be cancelled with back, so the user has to press a
        // button.
        builder.setCancelable(!forceMode);
        // Message examples: root app and not forceMode gives the system-selected text, a newline,
        // then the kill-methods text. Not root in forceMode gives an empty message.
        String message = "";
        if (isRootApp) {
            message = message + host.getContext().getResources().getString(
                    (Preferences.isFrench() ? R.string.kill_system_selected_fr : R.string.kill_system_selected));
        }
        if (!forceMode) {
            // The newline only separates the two texts when both are present.
            if (isRootApp) message += "\n";
            message = message + host.getContext().getResources().getString(
                    (Preferences.isFrench() ? R.string.kill_methods_fr : R.string.kill_methods));
        }
        // Only the labels change with forceMode. forceMode gives positive "Cancel" and negative
        // "OK". Otherwise the labels are "Force" and "Auto". The listeners stay
        // ForceKillConfirmListener and DialogClickListener either way.
        builder.setPositiveButton((forceMode ? (Preferences.isFrench() ? "Annuler" : "Cancel") : (Preferences.isFrench() ? "Forcer" : "Force")), new ForceKillConfirmListener(this));
        builder.setNegativeButton((forceMode ? "OK" : "Auto"), new DialogClickListener(this));

        LayoutInflater inflater = (LayoutInflater) host.getContext()
                .getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The host activity's layout_root view is passed as the parent, so the host must be an
        // activity showing that view.
        View layout = inflater.inflate(R.layout.killalldialog, (ViewGroup)
                host.getActivity().findViewById(R.id.layout_root));
        TextView text = (TextView) layout.findViewById(R.id.title);
        text.setText(message);
        this.rememberBox = (CheckBox) layout.findViewById(R.id.killremember);
        rememberBox.setText(Preferences.isFrench() ? R.string.kill_remember_fr : R.string.kill_remember);
        // The remember box is hidden in forceMode, where no method choice is offered to remember.
        if (forceMode) this.rememberBox.setVisibility(View.GONE);
        builder.setView(layout);

        AlertDialog  alert = builder.create();
        alert.show();
    }

}
