/*
 * A dialog that cannot be cancelled, with OK and Cancel buttons and a remember check box, labelled
 * in French or English. Either button records an action, CLEAR or CANCEL. When remember is checked
 * it is saved through the host's context; otherwise it is only set as pending. The dialog then
 * dismisses itself and starts a new thread that runs a PrepareLooperRunnable to carry on.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.R;

/**
 * Asks whether to clear or cancel, optionally remembering the chosen action
 */
public class HistoryDialog extends Dialog implements View.OnClickListener
{
	/**
	 * The host supplies the context used for resources and for saving the remembered action.
	 */
	DialogHost owner;

	TextView title;
	CheckBox rememberBox;
	Button okButton;
	Button cancelButton;


	public HistoryDialog(final DialogHost host)
	{
		super(host.getContext());
		owner = host;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.history);
		// The back key cannot close it, so every exit goes through a button and records an action.
		setCancelable(false);

		title = (TextView) findViewById(R.id.histtitle);
		title.setTextSize(14.0f);
		title.setTypeface(QuickAppClean.boldTypeface);
		title.setTextColor(Color.WHITE);
		int id = Preferences.isFrench() ? R.string.history_fr : R.string.history;
		final Resources resources = owner.getContext().getResources();
		String text = resources.getString(id);
		title.setText(text);

		rememberBox = (CheckBox) findViewById(R.id.histremember);
		rememberBox.setText(Preferences.isFrench() ? "Se souvenir de l'action" : "Remember action");

		okButton = (Button) findViewById(R.id.histgaction);
		okButton.setSingleLine(false);
		okButton.setTypeface(QuickAppClean.boldTypeface);
		okButton.setTextSize(12.0f);
		okButton.setText("OK");
		okButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.histcancel);
		cancelButton.setTypeface(QuickAppClean.boldTypeface);
		cancelButton.setTextSize(12.0f);
		cancelButton.setText(Preferences.isFrench() ? "Annuler" : "Cancel");
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Clicks from any other view do nothing.
		if (v == cancelButton)
		{
			if (rememberBox.isChecked())
			{
				Preferences.saveHistoryAction(CleanMode.CANCEL, owner.getContext());
			}
			else
			{
				Preferences.setPendingHistoryAction(CleanMode.CANCEL);
			}
			// The next step runs on a fresh thread rather than the UI thread that delivered the
			// click.
			dismiss();
			(new Thread(new PrepareLooperRunnable(this))).start();
		}
		else if (v == okButton)
		{
			if (rememberBox.isChecked())
			{
				Preferences.saveHistoryAction(CleanMode.CLEAR, owner.getContext());
			}
			else
			{
				Preferences.setPendingHistoryAction(CleanMode.CLEAR);
			}
			dismiss();
			(new Thread(new PrepareLooperRunnable(this))).start();
		}

	}

}
