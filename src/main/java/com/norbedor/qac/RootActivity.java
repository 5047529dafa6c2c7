/*
 * Warning screen with a single OK button whose click goes to RootWarningOkListener. Its text is
 * picked in French or English.
 */
package com.norbedor.qac;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import unnamed.RootWarningOkListener;

public class RootActivity extends Activity
{

	private Button okButton;

	private TextView warningText;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lactivity);

		// Runs before any other Preferences read in this method.
		Preferences.loadPreferences(this);

		okButton = (Button) findViewById(R.id.ok);

		warningText = (TextView) findViewById(R.id.litle);

		warningText.setTypeface(QuickAppClean.boldTypeface);

		warningText.setTextColor(Color.WHITE);
		warningText.setTextSize(12);

		warningText.setText(Preferences.isFrench() ? R.string.l_warning_fr : R.string.l_warning);

		okButton.setText("OK");

		okButton.setOnClickListener(new RootWarningOkListener(this));
	}
}
