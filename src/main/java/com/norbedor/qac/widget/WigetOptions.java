/*
 * Widget options screen. onCreate loads preferences, then sets the save button, title and warning
 * texts to bold, size 12, with French or English wording. It fills the refresh spinner from
 * Preferences.delayOptions names and selects the stored delay. Saving is handled by
 * SaveOptionListener, which reaches the spinner through the static getRefreshSpinner accessor. The
 * back key is consumed.
 */
package com.norbedor.qac.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.R;

import unnamed.SaveOptionListener;

public class WigetOptions extends Activity {
	private Button saveButton;
	private TextView titleView;
	private TextView warningView;
	private Spinner refreshSpinner;
	
	/**
	 * Permet à l'inner class d'accéder au widget
	 */
	static public Spinner getRefreshSpinner(WigetOptions owner){
		// Static accessor to the private spinner; it is null until onCreate has run.
		return owner.refreshSpinner;
	};
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    Preferences.loadPreferences(this);
	    
	    setContentView(R.layout.widgetoptions);
	    saveButton=(Button)findViewById(R.id.save);
	    // Allows the button label to wrap over several lines.
	    saveButton.setSingleLine(false);
	    saveButton.setTypeface(QuickAppClean.boldTypeface);
	    saveButton.setTextSize(12);
	    saveButton.setText(Preferences.isFrench() ? "Sauvegarder" : "Save");
	    saveButton.setOnClickListener(new SaveOptionListener(this));
	    
	    titleView=(TextView)findViewById(R.id.widgacttitle);
	    titleView.setText("Warning\n");
	    titleView.setTypeface(QuickAppClean.boldTypeface);
	    titleView.setTextColor(Color.WHITE);
	    titleView.setTextSize(12);
	    
	    warningView=(TextView)findViewById(R.id.warning);
	    warningView.setText(Preferences.isFrench() ? R.string.widget_warning_fr: R.string.widget_warning);
	    warningView.setTypeface(QuickAppClean.boldTypeface);
	    warningView.setTextColor(Color.WHITE);
	    warningView.setTextSize(12);
	    
	   
	    refreshSpinner=(Spinner)findViewById(R.id.widgrefresh);
	    ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Preferences.delayOptions.getNames());
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    refreshSpinner.setAdapter(adapter);
	    long curPeriod=Preferences.getWidgetDelay();
	    // A negative stored delay selects fixed position 4. Otherwise indexOfTimestamp maps the
	    // stored timestamp to its position in the delayOptions list.
	    if(curPeriod>-1)
	    	refreshSpinner.setSelection(Preferences.delayOptions.indexOfTimestamp(curPeriod));
	    else
	    	refreshSpinner.setSelection(4);
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Returning true consumes BACK, so the default handling that would finish the activity
		// never runs; other keys go to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK) return true;
		return super.onKeyDown(keyCode, event);
	}	
}
