/*
 * Handles the license screen's confirm button. The trimmed input goes to LicenseVerifier. A valid
 * license shows a confirmation toast, writes the flag files and starts QuickAppClean when the
 * trial had expired, schedules a widget update broadcast through AlarmManager, and finishes the
 * activity. An invalid license opens an error dialog whose Ok button uses DismissClickListener.
 */
package unnamed;

import android.widget.Toast;

import com.norbedor.qac.BeuActivity;
import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;
import com.norbedor.qac.widget.Widget;

public class LicenseClickListener implements android.view.View.OnClickListener
{
  final BeuActivity activity;
  final android.widget.EditText licenseInput;
  public LicenseClickListener(final BeuActivity activity,final android.widget.EditText licenseInput)
  {
    this.activity=activity;
    this.licenseInput=licenseInput;
  }
  @Override
  public void onClick(final android.view.View v)
  {
	final String input = licenseInput.getText().toString();
    if(LicenseVerifier.isValidLicense(input.trim()))
    {
      final int mid=Preferences.isFrench()?R.string.license_ok_fr:R.string.license_ok;
      // 0 is the value of Toast.LENGTH_SHORT.
      Toast.makeText(activity,mid,0).show();
      if(Preferences.isTrialExpired())
      {
    	// This runs only when the trial had expired, and before QuickAppClean is started by
    	// explicit class name.
    	Preferences.writeEvtcFiles(true);
        final android.content.Intent next = new android.content.Intent();
        next.setClassName("com.norbedor.qac","com.norbedor.qac.QuickAppClean");
        activity.startActivity(next);
      }
      try
      {
        final android.content.Intent intent=new android.content.Intent();
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        intent.putExtra("own", true);
        intent.putExtra("qacaction",true);
        // The data URI is part of PendingIntent matching and extras are not, so
        // FLAG_UPDATE_CURRENT reuses any pending broadcast with this same URI and only replaces
        // its own and qacaction extras.
        intent.setData(android.net.Uri.withAppendedPath(android.net.Uri.parse(Widget.scheme + "://widget/id/"), "activity"));
        final android.app.PendingIntent pending = android.app.PendingIntent.getBroadcast(activity,0, intent,android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        final android.app.AlarmManager alarm = (android.app.AlarmManager)activity.getSystemService(activity.ALARM_SERVICE);
        // ELAPSED_REALTIME set to the current elapsedRealtime fires as soon as possible without
        // waking the device. A failure here is only logged, so the activity still finishes.
        alarm.set(android.app.AlarmManager.ELAPSED_REALTIME,android.os.SystemClock.elapsedRealtime(),pending);
      }
      catch(Throwable t)
      {
        t.printStackTrace();
      }
      activity.finish();
    }
    else
    {
      String msg=Preferences.isFrench()?"Votre licence est invalide.":"Your license is invalid.";
      new android.app.AlertDialog.Builder(activity)
      .setTitle(Preferences.isFrench()?"Erreur":"Error")
      .setMessage(msg)
      .setPositiveButton("Ok",new DismissClickListener(LicenseClickListener.this))
      .setIcon(R.drawable.icon)
      .show();
    }
  }
    
}
