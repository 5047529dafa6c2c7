/*
 * Settings screen for scheduled cleaning. A master checkbox turns it on, two dependent checkboxes
 * control sound alerts and history clearing, and a spinner picks the interval. The delay from
 * Preferences.getScheduleDelay() decides the starting state: above -1 it is the interval in
 * milliseconds and every control is enabled, otherwise they are shown disabled. Toggle, save and
 * cancel actions go to listeners that receive this activity and the checkboxes, and the spinner
 * and its option table are reachable through static getters.
 */
package com.norbedor.qac;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.SchedulerCancelClickListener;
import unnamed.CheckToggleListener;
import unnamed.TitleBarHelper;
import unnamed.ScheduleDelayList;
import unnamed.SchedulerSaveListener;

public class SchedulerPref extends Activity
{

	public static Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);

	// static must be first

	private static ScheduleDelayList periodOptions = new ScheduleDelayList();

	static
	{
		// Labels come in English and French, with the interval in milliseconds as the stored
		// value; for example, 6 hours is 21,600,000.
		periodOptions.add("1 hour", "1 heure", 1000 * 60 * 60);
		periodOptions.add("3 hours", "3 heures", 1000 * 60 * 60 * 3);
		periodOptions.add("6 hours", "6 heures", 1000 * 60 * 60 * 6);
		periodOptions.add("12 hours", "12 heures", 1000 * 60 * 60 * 12);
		periodOptions.add("1 day", "1 jour", 1000 * 60 * 60 * 24);
		periodOptions.add("3 days", "3 jours", 1000 * 60 * 60 * 24 * 3);
		periodOptions.add("1 week", "1 semaine", 1000 * 60 * 60 * 24 * 7);
		periodOptions.add("2 weeks", "2 semaines", 1000 * 60 * 60 * 24 * 7 * 2);
		// Uses a long literal because 28 days is 2,419,200,000 ms and would overflow int
		// arithmetic.
		periodOptions.add("1 month", "1 mois", 1000L * 60 * 60 * 24 * 7 * 4);
	}

	private Spinner periodSpinner;

	/**
	 * Lets other classes read this instance's spinner; it returns null if onCreate has not run for
	 * that instance.
	 */
	public static Spinner getPeriodSpinner(SchedulerPref scheduler)
	{
		return scheduler.periodSpinner;
	}

	public static ScheduleDelayList getPeriodOptions()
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

		// working locally
		long delay = Preferences.getScheduleDelay();

		// The layout is set after the delay is read but before any view lookup, which would return
		// null without it.
		setContentView(R.layout.scheduler);

		titleBar.setTitle(Preferences.isFrench() ? "Planification du nettoyage"
				: "Clean Cache Scheduler");

		try
		{
			findViewById(R.id.main).setBackgroundColor(Preferences.getBackgroundColor());
			findViewById(R.id.sub).setBackgroundColor(Preferences.getBackgroundColor());
			findViewById(R.id.sub1).setBackgroundColor(Preferences.getBackgroundColor());
		}
		catch (Throwable th)
		{
			th.printStackTrace();
		}

		Button okButton = (Button) findViewById(R.id.buttonScheduleValid);
		okButton.setText(Preferences.isFrench() ? R.string.menu_valid_fr : R.string.menu_valid);
		Button cancelButton = (Button) findViewById(R.id.buttonScheduleCancel);
		cancelButton.setText(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel);

		// scheduled sound notification status

		CheckBox useSound = (CheckBox) findViewById(R.id.useScheduleSound);
		useSound.setText(Preferences.isFrench() ? "Utiliser alerte sonore" : "Use sound notification");
		useSound.setTextSize(20);
		useSound.setTypeface(typeface);
		useSound.setTextColor(Color.WHITE);
		useSound.setChecked(Preferences.isUseScheduleSound());
		// Greyed out when no schedule is stored, so its saved value shows but cannot be changed
		// until the scheduler box is checked.
		useSound.setEnabled(delay > -1);

		// histories clearing

		CheckBox clearHistories = (CheckBox) findViewById(R.id.clearHistories);
		clearHistories.setText(Preferences.isFrench() ? "Nettoyer les historiques" : "Clear histories");
		clearHistories.setTextSize(20);
		clearHistories.setTypeface(typeface);
		clearHistories.setTextColor(Color.WHITE);
		clearHistories.setChecked(Preferences.isScheduleClearHistories());
		// Uses the same enable test as the sound box, so both dependents switch on and off
		// together.
		clearHistories.setEnabled(delay > -1);

		// scheduler running status

		CheckBox useScheduler = (CheckBox) findViewById(R.id.useScheduler);
		useScheduler.setText(Preferences.isFrench() ? "Utiliser le planificateur" : "Use scheduler");
		useScheduler.setTextSize(20);
		useScheduler.setTypeface(typeface);
		useScheduler.setTextColor(Color.WHITE);
		// The master box reflects only whether a delay is stored; it has no separate saved flag.
		useScheduler.setChecked(delay > -1);

		TextView periodLabel = (TextView) findViewById(R.id.clearDisplay);
		periodLabel.setText(Preferences.isFrench() ? R.string.notif_period_fr : R.string.notif_period);
		periodLabel.setTextSize(20);
		periodLabel.setTypeface(typeface);
		periodLabel.setTextColor(Color.WHITE);

		periodSpinner = (Spinner) findViewById(R.id.scheck);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, getPeriodOptions().getDisplayNames());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		periodSpinner.setAdapter(adapter);

		// With no schedule, position 4 is pre-selected, which is the fifth entry, "1 day".
		if (delay > -1)
			periodSpinner.setSelection(getPeriodOptions().indexOfTimestamp(delay));
		else
			periodSpinner.setSelection(4);

		periodSpinner.setEnabled(delay > -1);

		// The toggle listener receives the master checkbox and both dependents, the same three
		// that the save listener gets.
		useScheduler.setOnClickListener(new CheckToggleListener(this, useScheduler, useSound, clearHistories));
		cancelButton.setOnClickListener(new SchedulerCancelClickListener(this));
		okButton.setOnClickListener(new SchedulerSaveListener(this, useScheduler, useSound, clearHistories));
	}

}
