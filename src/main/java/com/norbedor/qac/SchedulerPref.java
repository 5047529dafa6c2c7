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

import unnamed.SchedulerPrefClickListener;
import unnamed.CheckToggleListener;
import unnamed.ActionBarHelper2;
import unnamed.EntryList2;
import unnamed.SchedulerSaveListener;

public class SchedulerPref extends Activity
{

	public static Typeface typeface = Typeface.create(Typeface.SANS_SERIF, 0);

	// static must be first

	private static EntryList2 periodOptions = new EntryList2();

	static
	{
		periodOptions.add("1 hour", "1 heure", 1000 * 60 * 60);
		periodOptions.add("3 hours", "3 heures", 1000 * 60 * 60 * 3);
		periodOptions.add("6 hours", "6 heures", 1000 * 60 * 60 * 6);
		periodOptions.add("12 hours", "12 heures", 1000 * 60 * 60 * 12);
		periodOptions.add("1 day", "1 jour", 1000 * 60 * 60 * 24);
		periodOptions.add("3 days", "3 jours", 1000 * 60 * 60 * 24 * 3);
		periodOptions.add("1 week", "1 semaine", 1000 * 60 * 60 * 24 * 7);
		periodOptions.add("2 weeks", "2 semaines", 1000 * 60 * 60 * 24 * 7 * 2);
		periodOptions.add("1 month", "1 mois", 1000L * 60 * 60 * 24 * 7 * 4);
	}

	private Spinner periodSpinner;

	public static Spinner getPeriodSpinner(SchedulerPref scheduler)
	{
		return scheduler.periodSpinner;
	}

	public static EntryList2 getPeriodOptions()
	{
		return periodOptions;
	}

	// title bar
	private ActionBarHelper2 titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		titleBar = ActionBarHelper2.create(this);
		titleBar.setup();

		// working locally
		long delay = Preferences.getScheduleDelay();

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

		Button btn = (Button) findViewById(R.id.buttonScheduleValid);
		btn.setText(Preferences.isFrench() ? R.string.menu_valid_fr : R.string.menu_valid);
		Button btn2 = (Button) findViewById(R.id.buttonScheduleCancel);
		btn2.setText(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel);

		// scheduled sound notification status

		CheckBox cbox = (CheckBox) findViewById(R.id.useScheduleSound);
		cbox.setText(Preferences.isFrench() ? "Utiliser alerte sonore" : "Use sound notification");
		cbox.setTextSize(20);
		cbox.setTypeface(typeface);
		cbox.setTextColor(Color.WHITE);
		cbox.setChecked(Preferences.isUseScheduleSound());
		cbox.setEnabled(delay > -1);

		// histories clearing

		CheckBox chistories = (CheckBox) findViewById(R.id.clearHistories);
		chistories.setText(Preferences.isFrench() ? "Nettoyer les historiques" : "Clear histories");
		chistories.setTextSize(20);
		chistories.setTypeface(typeface);
		chistories.setTextColor(Color.WHITE);
		chistories.setChecked(Preferences.isScheduleClearHistories());
		chistories.setEnabled(delay > -1);

		// scheduler running status

		CheckBox cbox21 = (CheckBox) findViewById(R.id.useScheduler);
		cbox21.setText(Preferences.isFrench() ? "Utiliser le planificateur" : "Use scheduler");
		cbox21.setTextSize(20);
		cbox21.setTypeface(typeface);
		cbox21.setTextColor(Color.WHITE);
		cbox21.setChecked(delay > -1);

		TextView t2 = (TextView) findViewById(R.id.clearDisplay);
		t2.setText(Preferences.isFrench() ? R.string.notif_period_fr : R.string.notif_period);
		t2.setTextSize(20);
		t2.setTypeface(typeface);
		t2.setTextColor(Color.WHITE);

		periodSpinner = (Spinner) findViewById(R.id.scheck);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, getPeriodOptions().getDisplayNames());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		periodSpinner.setAdapter(adapter);

		if (delay > -1)
			periodSpinner.setSelection(getPeriodOptions().indexOfTimestamp(delay));
		else
			periodSpinner.setSelection(4);

		periodSpinner.setEnabled(delay > -1);

		cbox21.setOnClickListener(new CheckToggleListener(this, cbox21, cbox, chistories));
		btn2.setOnClickListener(new SchedulerPrefClickListener(this));
		btn.setOnClickListener(new SchedulerSaveListener(this, cbox21, cbox, chistories));
	}

}
