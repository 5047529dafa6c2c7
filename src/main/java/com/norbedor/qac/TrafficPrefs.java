/*
 * Settings screen for the mobile traffic monitor. It has an enable checkbox, a spinner picking a
 * monthly, weekly or daily period, and buttons to save, cancel or clear all recorded traffic.
 * Stored values come from Preferences, and the checkbox and spinner are disabled when
 * TrafficService reports no support. The back key is swallowed, so leaving goes through the
 * buttons and their listeners rather than the back key.
 */
package com.norbedor.qac;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbedor.qac.traffic.TrafficService;

import unnamed.EntryList;
import unnamed.PrefsSaveClickListener;
import unnamed.TitleBarHelper;
import unnamed.TrafficCancelClickListener;
import unnamed.ClearTrafficDialogListener;
import unnamed.CheckBoxHolder;

public class TrafficPrefs extends Activity
{

	public static Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);

	/**
	 * Option ids are 1 for Monthly, 2 for Weekly and 3 for Daily, matching the stored display
	 * value.
	 */
	private static EntryList periodOptions = new EntryList(null);

	static
	{
		periodOptions.add("Monthly", "Mensuel", 1);
		periodOptions.add("Weekly", "Hebdomadaire", 2);
		periodOptions.add("Daily", "Journalier", 3);
	}

	private Spinner periodSpinner;

	public static Spinner getPeriodSpinner(TrafficPrefs prefs)
	{
		return prefs.periodSpinner;
	}

	/**
	 * Passes the stored display value to nameAt as read, without the 1 to 3 clamping that onCreate
	 * applies.
	 */
	public static String getPeriodLabel()
	{
		int val = Preferences.getTrafficMonitorDisplay();

		return periodOptions.nameAt(val);
	}

	public static EntryList getPeriodOptions()
	{
		return periodOptions;
	}

	// title bar
	private TitleBarHelper titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		titleBar = TitleBarHelper.create(this);
		titleBar.setup();

		// Must run before the title is set and before any findViewById lookup.
		setContentView(R.layout.traffic);

		titleBar.setTitle(Preferences.isFrench() ? "Trafic mobile" : "Mobile traffic");

		try
		{
			findViewById(R.id.tmain).setBackgroundColor(Preferences.getBackgroundColor());
			findViewById(R.id.tsub).setBackgroundColor(Preferences.getBackgroundColor());
			findViewById(R.id.tsub1).setBackgroundColor(Preferences.getBackgroundColor());
		}
		catch (Throwable th)
		{
			th.printStackTrace();
		}

		Button okButton = (Button) findViewById(R.id.buttonTrafficValid);
		okButton.setText(Preferences.isFrench() ? R.string.menu_valid_fr : R.string.menu_valid);

		Button cancelButton = (Button) findViewById(R.id.buttonTrafficCancel);
		cancelButton.setText(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel);

		Button clearAllButton = (Button) findViewById(R.id.buttonTrafficClearAll);
		clearAllButton.setText(Preferences.isFrench() ? R.string.button_clear_all_traffic_fr
				: R.string.button_clear_all_traffic);

		// working locally
		boolean use = Preferences.isUseTrafficMonitor();

		// Out-of-range stored values are clamped into 1 to 3: 0 becomes 1 (Monthly) and 5 becomes
		// 3 (Daily), so indexOf gets one of the three existing ids.
		int period = Preferences.getTrafficMonitorDisplay();

		if (period < 1)
			period = 1;

		if (period > 3)
			period = 3;

		boolean supported = TrafficService.isSupported();

		CheckBox useTraffic = (CheckBox) findViewById(R.id.useTraffic);

		// Without support the box is disabled and also shown unchecked, whatever was stored.
		if (!supported)
		{
			useTraffic.setEnabled(false);
		}

		useTraffic.setText(Preferences.isFrench() ? "Utiliser le monitoring network"
				: "Enable network traffic monitor");
		useTraffic.setTextSize(16);
		useTraffic.setTypeface(typeface);
		useTraffic.setTextColor(Color.WHITE);
		useTraffic.setChecked(supported ? use : false);

		TextView periodLabel = (TextView) findViewById(R.id.periodDisplay);
		periodLabel.setText(Preferences.isFrench() ? R.string.traffic_period_fr : R.string.traffic_period);
		periodLabel.setTextSize(20);
		periodLabel.setTypeface(typeface);
		periodLabel.setTextColor(Color.WHITE);

		periodSpinner = (Spinner) findViewById(R.id.period);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, getPeriodOptions().getNames());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		periodSpinner.setAdapter(adapter);
		periodSpinner.setSelection(getPeriodOptions().indexOf(period));
		// The spinner's enabled state follows support only, not the checkbox, so it stays usable
		// while monitoring is unchecked.
		periodSpinner.setEnabled(supported);

		useTraffic.setOnClickListener(new CheckBoxHolder(this, useTraffic));
		cancelButton.setOnClickListener(new TrafficCancelClickListener(this));
		okButton.setOnClickListener(new PrefsSaveClickListener(this, useTraffic));
		clearAllButton.setOnClickListener(new ClearTrafficDialogListener(this));
	}

	/**
	 * Returning true consumes the back key, so the default handling that would finish the activity
	 * never runs. Every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
