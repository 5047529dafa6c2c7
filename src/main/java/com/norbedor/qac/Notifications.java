/*
 * Notification settings screen with an on/off checkbox, a sound checkbox, a cache size limit
 * spinner and a check period spinner. It reads the stored delay and size from Preferences before
 * building the layout, and uses them to pre-select options and to enable or disable the dependent
 * controls. A value of -1 or lower counts as not set. Toggling, saving and cancelling are handed
 * to listeners that receive this activity, and the spinners and option tables are exposed through
 * static getters so code outside the class can reach them.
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

import unnamed.FinishClickListener;
import unnamed.NotificationToggleListener;
import unnamed.NotifySaveListener;
import unnamed.TitleBarHelper;
import unnamed.AppEntryList;

public class Notifications extends Activity
{

	public static Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);

	// static must be first

	private static AppEntryList periodOptions = new AppEntryList();
	/**
	 * Holds fifty size entries, which the static block below fills.
	 */
	private static AppEntryList sizeOptions = new AppEntryList();

	static
	{
		// Each entry has an English label, a French label and a delay in milliseconds as its id,
		// so 1 hour is 3,600,000.
		periodOptions.addEntry("1 hour", "1 heure", 1000 * 60 * 60);
		periodOptions.addEntry("3 hours", "3 heures", 1000 * 60 * 60 * 3);
		periodOptions.addEntry("6 hours", "6 heures", 1000 * 60 * 60 * 6);
		periodOptions.addEntry("12 hours", "12 heures", 1000 * 60 * 60 * 12);
		periodOptions.addEntry("1 day", "1 jour", 1000 * 60 * 60 * 24);
		periodOptions.addEntry("3 days", "3 jours", 1000 * 60 * 60 * 24 * 3);
		periodOptions.addEntry("1 week", "1 semaine", 1000 * 60 * 60 * 24 * 7);
		periodOptions.addEntry("2 weeks", "2 semaines", 1000 * 60 * 60 * 24 * 7 * 2);
		// The long literal is needed because four weeks is 2,419,200,000 ms, above the int maximum
		// of 2,147,483,647. Two weeks (1,209,600,000) still fits in int.
		periodOptions.addEntry("1 month", "1 mois", 1000L * 60 * 60 * 24 * 7 * 4);

		// Ids are 1000 times the number shown, so "1 MB" has id 1000 and "50 MB" has id 50000, and
		// a stored size is looked up against these ids.
		for (int i = 1; i < 51; i++)
			sizeOptions.addEntry(i + " MB", i + " Mo", 1000 * i);
	}

	private Spinner periodSpinner;

	/**
	 * Static accessor so other classes can read this instance's spinner; it stays null until
	 * onCreate has run.
	 */
	public static Spinner getPeriodSpinner(Notifications notifs)
	{
		return notifs.periodSpinner;
	}

	public static AppEntryList getPeriodOptions()
	{
		return periodOptions;
	}

	// title bar
	private TitleBarHelper titleBar;

	private void showTitle(String title)
	{
		titleBar.setTitle(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		titleBar = TitleBarHelper.create(this);
		titleBar.setup();

		// working locally
		long notifDelay = Preferences.getNotifDelay();

		// Both values are read before the layout is built, and a negative value skips the matching
		// pre-selection below.
		long notifSize = Preferences.getNotifSize();

		setContentView(R.layout.notifs);

		showTitle("Notifications");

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

		Button okButton = (Button) findViewById(R.id.buttonNotifValid);
		okButton.setText(Preferences.isFrench() ? R.string.menu_valid_fr : R.string.menu_valid);
		Button cancelButton = (Button) findViewById(R.id.buttonNotifCancel);
		cancelButton.setText(Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel);

		CheckBox useNotifs = (CheckBox) findViewById(R.id.useNotifications);
		useNotifs.setText(Preferences.isFrench() ? "Utiliser les notifications"
				: "Use notifications");
		useNotifs.setTextSize(20);
		useNotifs.setTypeface(typeface);
		useNotifs.setTextColor(Color.WHITE);
		// Checked only when a delay is stored. The sound box, the size spinner and the period
		// spinner below are enabled under the same test, so they stay greyed out while
		// notifications are off.
		useNotifs.setChecked(notifDelay > -1);

		CheckBox useSound = (CheckBox) findViewById(R.id.useNotificationsSound);
		useSound.setText(Preferences.isFrench() ? "Utiliser alerte sonore" : "Use sound notification");
		useSound.setTextSize(20);
		useSound.setTypeface(typeface);
		useSound.setTextColor(Color.WHITE);
		useSound.setChecked(Preferences.isUseNotifsSound());
		useSound.setEnabled(notifDelay > -1);

		TextView sizeLabel = (TextView) findViewById(R.id.cacheSizeDisplay);
		sizeLabel.setText(Preferences.isFrench() ? "Taille de cache limite" : "Cache size limit");
		sizeLabel.setTextSize(20);
		sizeLabel.setTypeface(typeface);
		sizeLabel.setTextColor(Color.WHITE);

		cacheLimitSpinner = (Spinner) findViewById(R.id.cacheLimit);
		ArrayAdapter sizeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, getSizeOptions().getNames());
		sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cacheLimitSpinner.setAdapter(sizeAdapter);

		// With no stored size the spinner keeps its default first entry, "1 MB".
		if (notifSize > -1)
			cacheLimitSpinner.setSelection(getSizeOptions().indexOfId(notifSize));

		cacheLimitSpinner.setEnabled(notifDelay > -1);

		TextView periodLabel = (TextView) findViewById(R.id.checkDisplay);
		periodLabel.setText(Preferences.isFrench() ? R.string.notif_period_fr : R.string.notif_period);
		periodLabel.setTextSize(20);
		periodLabel.setTypeface(typeface);
		periodLabel.setTextColor(Color.WHITE);

		periodSpinner = (Spinner) findViewById(R.id.check);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, getPeriodOptions().getNames());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		periodSpinner.setAdapter(adapter);

		// With notifications off, position 4 is pre-selected, which is the fifth entry, "1 day".
		if (notifDelay > -1)
			periodSpinner.setSelection(getPeriodOptions().indexOfId(notifDelay));
		else
			periodSpinner.setSelection(4);

		periodSpinner.setEnabled(notifDelay > -1);

		// Listeners are attached last, after every control has its initial state.
		useNotifs.setOnClickListener(new NotificationToggleListener(this, useNotifs, useSound));
		cancelButton.setOnClickListener(new FinishClickListener(this));
		okButton.setOnClickListener(new NotifySaveListener(this, useNotifs, useSound));
	}

	/**
	 * Assigned in onCreate and null before that. Read from outside through the static getter
	 * below.
	 */
	private Spinner cacheLimitSpinner;

	public static Spinner getCacheLimitSpinner(Notifications notifications)
	{
		return notifications.cacheLimitSpinner;
	}

	public static AppEntryList getSizeOptions()
	{
		return sizeOptions;
	}
}
