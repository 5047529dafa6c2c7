/*
 * A dialog without a title that warns about clearing histories. It offers OK, Cancel and a "do not
 * show again" box, with text chosen by Preferences language. The constructor builds all views from
 * the history layout. On a click, both buttons first record the box and close the dialog. Cancel
 * then calls host.onDismiss, and OK starts a LooperTask, built with this dialog, on a new thread.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.R;

// DIALOG FOR HISTORY WARNING
public class HistoryWarningDialog extends Dialog implements View.OnClickListener {
    /**
     * Supplies the context for views and preferences, and gets onDismiss when the user cancels.
     */
    DialogHost host;
    TextView titleView;  // explanation text
    CheckBox rememberBox; // do not show again
    Button okButton, cancelButton;

    public HistoryWarningDialog(DialogHost dialogHost) {
        super(dialogHost.getContext());
        host = dialogHost;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.history);
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // two buttons handled in onClick.
        setCancelable(false);

        titleView = (TextView) findViewById(R.id.histtitle);
        titleView.setTextSize(14);
        titleView.setTypeface(QuickAppClean.boldTypeface);
        titleView.setTextColor(Color.WHITE);
        int history_alert = Preferences.isFrench() ? R.string.history_alert_fr : R.string.history_alert;
        String alertText =  host.getContext().getResources().getString(history_alert);
        titleView.setText(alertText);
        rememberBox = (CheckBox) findViewById(R.id.histremember);
        rememberBox.setText(Preferences.isFrench() ? "Ne plus montrer" : "Do not show again");

        okButton = (Button) findViewById(R.id.histgaction);
        // Multi-line text is allowed on the OK button.
        okButton.setSingleLine(false);
        okButton.setTypeface(QuickAppClean.boldTypeface);
        okButton.setTextSize(12);
        okButton.setText("OK");
        okButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.histcancel);
        cancelButton.setTypeface(QuickAppClean.boldTypeface);
        cancelButton.setTextSize(12);
        cancelButton.setText(Preferences.isFrench() ? "Annuler" : "Cancel");
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton)
        {
            // The remember choice is saved before dismissing, so it holds whichever button is
            // pressed.
            if (rememberBox.isChecked()) Preferences.setHistoriesAlerted(host.getContext());
            dismiss();
            host.onDismiss();
        }
        else if (v == okButton)
        {
            if (rememberBox.isChecked()) Preferences.setHistoriesAlerted(host.getContext());
            dismiss();
            // The work after OK runs off the UI thread, on a new thread for each OK press.
            new Thread(new LooperTask(this)).start();
        }
    }
}
