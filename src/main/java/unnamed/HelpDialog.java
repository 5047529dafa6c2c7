/*
 * Builds and shows a cancelable help dialog whose body is the legend layout. Each section heading
 * and its text come from string resources, using the French variant of each string when
 * Preferences.isFrench is true. Any failure while building is caught and printed, so no dialog
 * appears and the caller sees no exception.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

public class HelpDialog {
	  /**
	   * context builds the dialog and supplies the inflater; activity is used only to find
	   * R.id.layout_root, the parent passed to inflate.
	   */
	  public static void show(Context context, Activity activity) {
		  try {
			  AlertDialog.Builder builder = new AlertDialog.Builder(context);
		    builder.setTitle(Preferences.isFrench() ? R.string.help_fr : R.string.help);
		    builder.setCancelable(true);
		    // The dialog's only button is the negative one, labelled Cancel or its French string,
		    // with HelpOkListener as its handler.
		    builder.setNegativeButton(
		    		Preferences.isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel,
		      new HelpOkListener());
      // The inflater is taken from the application context, not from the activity.
      LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // With a non-null parent, inflate attaches the legend to it and returns that parent; with a
      // null parent it returns the legend itself. Either way the result becomes the dialog content
      // below.
      View layout = inflater.inflate(R.layout.legend,
          (ViewGroup)activity.findViewById(R.id.layout_root));
      /**************************************
       * Legend
      ***************************************/
      TextView sectionTextView = (TextView) layout.findViewById(R.id.legendSection);
      // Legend section heading; every findViewById result is used directly, so a missing id throws
      // and ends in the catch below.
      sectionTextView.setText(Preferences.isFrench() ? R.string.help_legend_fr : R.string.help_legend);
      // Headings are set to 20 scaled pixels, the unit setTextSize(float) uses, so they stand
      // apart from the entry text.
      sectionTextView.setTextSize(20);
      // One TextView variable is reused for each legend row in turn: favourite, running, system
      // running, ignored, move to SD, move to phone and history.
      TextView legendTextView = (TextView) layout.findViewById(R.id.favoritetext);
      legendTextView.setText(Preferences.isFrench() ? R.string.help_fav_fr : R.string.help_fav);
      legendTextView = (TextView) layout.findViewById(R.id.runningtext);
      legendTextView.setText(Preferences.isFrench() ? R.string.help_run_fr : R.string.help_run);
      legendTextView = (TextView) layout.findViewById(R.id.systemrunningtext);
      legendTextView.setText(Preferences.isFrench() ? R.string.help_systemrun_fr : R.string.help_systemrun);
      legendTextView = (TextView) layout.findViewById(R.id.ignoredtext);
      legendTextView.setText(Preferences.isFrench() ? R.string.help_ignored_fr : R.string.help_ignored);
      legendTextView = (TextView) layout.findViewById(R.id.movetosdtext);
      legendTextView.setText(Preferences.isFrench() ? R.string.help_movetosd_fr : R.string.help_movetosd);
      legendTextView = (TextView) layout.findViewById(R.id.movetophonetext);
      legendTextView.setText(Preferences.isFrench() ? R.string.help_movetophone_fr : R.string.help_movetophone);
      legendTextView = (TextView) layout.findViewById(R.id.historytext);
      legendTextView.setText(Preferences.isFrench() ? R.string.help_history_fr : R.string.help_history);
      /**************************************
       * Main
       ***************************************/
       sectionTextView = (TextView) layout.findViewById(R.id.mainSection);
       // Main view section; each section below follows the same pattern of heading text, heading
       // size 20, then description text.
       sectionTextView.setText(Preferences.isFrench() ? R.string.help_main_view_fr : R.string.help_main_view);
       sectionTextView.setTextSize(20);
       legendTextView = (TextView) layout.findViewById(R.id.maintext);
       legendTextView.setText(Preferences.isFrench() ? R.string.help_main_view_desc_fr : R.string.help_main_view_desc);
      /**************************************
       * Contextual
       ***************************************/
       sectionTextView = (TextView) layout.findViewById(R.id.contextualSection);
       // Contextual actions section.
       sectionTextView.setText(Preferences.isFrench() ? R.string.help_contextual_fr : R.string.help_contextual);
       sectionTextView.setTextSize(20);
       legendTextView = (TextView) layout.findViewById(R.id.contextualtext);
       legendTextView.setText(Preferences.isFrench() ? R.string.help_contextual_desc_fr : R.string.help_contextual_desc);
      /**************************************
       * Main menu
       ***************************************/
       sectionTextView = (TextView) layout.findViewById(R.id.mainmenuSection);
       // Main menu section.
       sectionTextView.setText(Preferences.isFrench() ? R.string.help_main_menu_fr : R.string.help_main_menu);
       sectionTextView.setTextSize(20);
       legendTextView = (TextView) layout.findViewById(R.id.mainmenutext);
       legendTextView.setText(Preferences.isFrench() ? R.string.help_main_menu_desc_fr : R.string.help_main_menu_desc);
      /**************************************
       * Settings
       ***************************************/
       sectionTextView = (TextView) layout.findViewById(R.id.settingsSection);
       // Settings section.
       sectionTextView.setText(Preferences.isFrench() ? R.string.help_prefs_fr : R.string.help_prefs);
       sectionTextView.setTextSize(20);
       legendTextView = (TextView) layout.findViewById(R.id.settingstext);
       legendTextView.setText(Preferences.isFrench() ? R.string.help_prefs_desc_fr : R.string.help_prefs_desc);
      /**************************************
       * Widgets
       ***************************************/
       sectionTextView = (TextView) layout.findViewById(R.id.widgetsSection);
       // Widgets section.
       sectionTextView.setText(Preferences.isFrench() ? R.string.help_widgets_fr : R.string.help_widgets);
       sectionTextView.setTextSize(20);
       legendTextView = (TextView) layout.findViewById(R.id.widgetstext);
       legendTextView.setText(Preferences.isFrench() ? R.string.help_widgets_desc_fr : R.string.help_widgets_desc);
      /**************************************
       * Notifications
       ***************************************/
       sectionTextView = (TextView) layout.findViewById(R.id.notifsSection);
       // Notifications section.
       sectionTextView.setText(Preferences.isFrench() ? R.string.help_notif_fr : R.string.help_notif);
       sectionTextView.setTextSize(20);
       legendTextView = (TextView) layout.findViewById(R.id.notifstext);
       legendTextView.setText(Preferences.isFrench() ? R.string.help_notif_desc_fr : R.string.help_notif_desc);
      /**************************************
       * Scheduler
       ***************************************/
       sectionTextView = (TextView) layout.findViewById(R.id.scheduleSection);
       // Scheduler section, the last one filled before the layout is attached.
       sectionTextView.setText(Preferences.isFrench() ? R.string.help_scheduler_menu_fr : R.string.help_scheduler_menu);
       sectionTextView.setTextSize(20);
       legendTextView = (TextView) layout.findViewById(R.id.scheduletext);
       legendTextView.setText(Preferences.isFrench() ? R.string.help_scheduler_desc_fr : R.string.help_scheduler_desc);

      // The view is set only after all texts are filled; create and show then display it.
      builder.setView(layout);
      AlertDialog legendDialog = builder.create();
      legendDialog.show();
    } catch (Throwable e) {
      // Errors such as a missing view id end here and are printed; show is the last step, so no
      // dialog is visible.
      e.printStackTrace();
    }
	  }
}
