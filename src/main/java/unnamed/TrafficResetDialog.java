/*
 * Shows a confirmation dialog titled from the clear_traffic string. It holds a checkbox labelled
 * with the current TrafficPrefs period and checked by default, plus OK and No buttons. Back and
 * outside touches are ignored, so only the buttons close it. OK also starts CheckboxApplyTask on a
 * new thread, off the UI thread.
 */
package unnamed;

import android.graphics.Color;
import android.view.Window;
import android.widget.TextView;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.R;
import com.norbedor.qac.TrafficPrefs;

public class TrafficResetDialog extends android.app.Dialog implements android.view.View.OnClickListener
{
		TextView titleView;
		android.widget.Button confirmButton,cancelButton;
		android.widget.CheckBox periodCheckBox;
		SearchItemCallback owner;
		AppEntry entry;
		public TrafficResetDialog(final SearchItemCallback owner,final AppEntry entry)
		{
			super(owner.getContext());
			this.owner=owner;
			this.entry=entry;
			// Android throws if a window feature is requested after setContentView, so this call
			// must come first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.trafresetdial);
			setCancelable(false);
			titleView=(android.widget.TextView)findViewById(R.id.traftitle);
      titleView.setTextSize(14);
      titleView.setTypeface(QuickAppClean.boldTypeface);
      titleView.setTextColor(Color.WHITE);
			final int mid=Preferences.isFrench()?R.string.clear_traffic_fr:R.string.clear_traffic;
			String str=this.owner.getContext().getResources().getString(mid);
      titleView.setText(str);
      
			periodCheckBox=(android.widget.CheckBox)findViewById(R.id.period);
			str=TrafficPrefs.getPeriodLabel();
			// For example, a period label "Month" gives "Month only ?" in English and "Month
			// seulement ?" in French.
			String label=Preferences.isFrench()?str+" seulement ?":str+" only ?";
			periodCheckBox.setText(label);
			periodCheckBox.setChecked(true);
			
			confirmButton=(android.widget.Button)findViewById(R.id.trafrestaction);
      confirmButton.setSingleLine(false);
      confirmButton.setTypeface(QuickAppClean.boldTypeface);
      confirmButton.setTextSize(12);
      confirmButton.setText("OK");
      confirmButton.setOnClickListener(this);
      cancelButton=(android.widget.Button)findViewById(R.id.trafrestcancel);
      cancelButton.setTypeface(QuickAppClean.boldTypeface);
      cancelButton.setTextSize(12);
      cancelButton.setText(Preferences.isFrench()?"Non":"No");
      cancelButton.setOnClickListener(this);
		}
		@Override
		public void onClick(final android.view.View button)
		{
			if(button==cancelButton)
			{
				dismiss();
			}
			else if(button==confirmButton)
			{
				dismiss();
				// The task receives this dialog, whose checkbox state and entry remain readable
				// after dismiss().
				new Thread(new CheckboxApplyTask(this)).start();
			}
			
		}
		
}
