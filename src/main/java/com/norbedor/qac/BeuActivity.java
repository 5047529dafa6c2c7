/*
 * Registration screen that shows the device key and the remaining trial days, and offers four
 * actions: submit a key, request one in a browser, request one by e-mail, or skip. Every label is
 * chosen in French or English from Preferences.isFrench(). The static helpers askByMail and
 * requestOnline let the click listeners start those requests, and each button gets its own
 * listener built with this activity.
 */
package com.norbedor.qac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.SkipClickListener;
import unnamed.AskByMailClickListener;
import unnamed.AskOnlineClickListener;
import unnamed.LicenseClickListener;

public class BeuActivity extends Activity
{
	public static void askByMail(Context ctx)
	{
		sendMail(ctx);
	}

	public static void requestOnline(BeuActivity activity, Context ctx)
	{
		activity.openOnlineRequest(ctx);
	}

	/**
	 * Builds a plain-text ACTION_SEND intent with the recipient, the subject and a body that
	 * starts with the key from Preferences. It wraps the intent in a chooser so the user picks the
	 * mail app, and starts it from the passed context rather than from an activity instance.
	 */
	private static void sendMail(Context mainCtx)
	{
		String[] tos = {"activation@mail.example"};
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.putExtra(Intent.EXTRA_EMAIL, tos);
		mail.putExtra(Intent.EXTRA_SUBJECT, "Quick App Clean Cache Activation");
		mail.putExtra(Intent.EXTRA_TEXT, "Key : " + Preferences.getImei()
				+ "\nGoogle order id :");
		mail.setType("text/plain");

		mainCtx.startActivity(Intent.createChooser(mail, "Mail"));
	}

	/**
	 * Ignores mainCtx and starts the browser from this activity. The query carries the key, adds
	 * l=fr only in French mode and ends with the current time in milliseconds, so every request
	 * URL differs.
	 */
	private void openOnlineRequest(Context mainCtx)
	{
		Intent request = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://license.example/?id=" + Preferences.getImei()
						+ (Preferences.isFrench() ? "&l=fr" : "") + "&cache="
						+ System.currentTimeMillis()));

		startActivity(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call, or those lookups return null.
		setContentView(R.layout.beu);
		// A failure while colouring the two containers is only logged, so they keep their default
		// background and the rest of the screen is still built.
		try
		{
			findViewById(R.id.main).setBackgroundColor(Preferences.getBackgroundColor());
			findViewById(R.id.sub).setBackgroundColor(Preferences.getBackgroundColor());
		}
		catch (Throwable th)
		{
			th.printStackTrace();
		}

		EditText text = (EditText) findViewById(R.id.licence);
		text.clearFocus();

		// display the imei

		TextView tv = (TextView) findViewById(R.id.registration);
		tv.setTextSize(25);
		tv.setTypeface(typeface);
		tv.setTextColor(Color.WHITE);

		String registrationText = getString(Preferences.isFrench() ? R.string.regdisplay_fr
				: R.string.regdisplay).replace("%l", Preferences.getImei());

		int daysLeft = Preferences.getTrialDaysLeft();

		// The plural s is added only above one day: 3 gives "3 days", 1 gives "1 day" and 0 gives
		// "0 day".
		registrationText = registrationText.replace("%d", daysLeft
				+ (Preferences.isFrench() ? " jour" : " day") + (daysLeft > 1 ? "s" : ""));

		TextView trialDisplay = (TextView) findViewById(R.id.regdisplay);
		trialDisplay.setText(registrationText);
		trialDisplay.setTextSize(15);
		trialDisplay.setTypeface(typeface);
		trialDisplay.setTextColor(Color.WHITE);

		((TextView) findViewById(R.id.registration)).setText(Preferences.isFrench() ? "Enregistrement"
				: "Registration");

		TextView keyPrompt = (TextView) findViewById(R.id.licencedisplay);
		keyPrompt.setText(Preferences.isFrench() ? R.string.enter_key_fr : R.string.enter_key);
		keyPrompt.setTextSize(20);
		keyPrompt.setTypeface(typeface);
		keyPrompt.setTextColor(Color.WHITE);

		Button btn = (Button) findViewById(R.id.buttonRegister);
		btn.setText(Preferences.isFrench() ? "Ok" : "Register");
		btn.setOnClickListener(new LicenseClickListener(this, text));

		btn = (Button) findViewById(R.id.buttonReqLicenceOn);
		btn.setText(Preferences.isFrench() ? "Demander en ligne" : "Ask online");
		btn.setOnClickListener(new AskOnlineClickListener(this));

		btn = (Button) findViewById(R.id.buttonReqLicence);
		btn.setText(Preferences.isFrench() ? "Par mail" : "Ask by mail");
		btn.setOnClickListener(new AskByMailClickListener(this));

		btn = (Button) findViewById(R.id.buttonSkipLicence);
		btn.setText(Preferences.isFrench() ? "Passer pour le moment" : "Skip for now");
		btn.setOnClickListener(new SkipClickListener(this));
	}

	/**
	 * Shared by every instance and created when the class loads, so it already exists when
	 * onCreate applies it.
	 */
	public static Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
}
