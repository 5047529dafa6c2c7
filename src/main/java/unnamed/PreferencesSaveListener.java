/*
 * Saves the settings screen when the view it is attached to is clicked. It reads the language,
 * color and refresh spinners and eleven checkboxes from the Preferences activity, then writes each
 * choice through Preferences' static setters. Finally it calls saveSettings and finishes the
 * activity. Spinner positions index into the matching color lists, so those lists must keep the
 * spinner's entry order.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.norbedor.qac.Preferences;

public class PreferencesSaveListener implements View.OnClickListener {
	final Preferences prefs;
	
	final CheckBox cacheBox;
	final CheckBox dataBox;
	final CheckBox systemBox;
	final CheckBox thumbnailBox;
	final CheckBox logBox;
	final CheckBox tempBox;
	final CheckBox downloadBox;
	final CheckBox historyBox;
	final CheckBox storageBox;
	final CheckBox phoneBox;
	final CheckBox sdBox;

	public PreferencesSaveListener(Preferences prefs,
			CheckBox cacheBox, CheckBox dataBox, CheckBox systemBox,
			CheckBox thumbnailBox, CheckBox logBox, CheckBox tempBox,
			CheckBox downloadBox, CheckBox historyBox, CheckBox storageBox,
			CheckBox phoneBox, CheckBox sdBox) {
		this.prefs = prefs;
		this.cacheBox = cacheBox;
		this.dataBox = dataBox;
		this.systemBox = systemBox;
		this.thumbnailBox = thumbnailBox;
		this.logBox = logBox;
		this.tempBox = tempBox;
		this.downloadBox = downloadBox;
		this.historyBox = historyBox;
		this.storageBox = storageBox;
		this.phoneBox = phoneBox;
		this.sdBox = sdBox;		
	}

	@Override
	public void onClick(View view) {
		// Position 1 means toggle: fr becomes en and en becomes fr, and any other stored value is
		// written back unchanged.
		if (Preferences.getLanguageSpinner(this.prefs)
				.getSelectedItemPosition() == 1) {
			String language = Preferences.getLanguage();
			if ("fr".equals(language))
				language = "en";
			else if ("en".equals(language))
				language = "fr";
			Preferences.setLanguage(language);
		}
		int position = Preferences.getBackgroundSpinner(prefs)
				.getSelectedItemPosition();
		// A spinner with no selection reports -1 (AdapterView.INVALID_POSITION), which leaves the
		// stored color untouched.
		if (position > -1)
			Preferences.setBackgroundColor((String) Preferences.getBackgroundColors().get(position));
		position = Preferences.getCacheColorSpinner(prefs)
				.getSelectedItemPosition();
		if (position > -1)
			Preferences.setContentColor((String) Preferences.getContentColors().get(position));
		position = Preferences.getTitleColorSpinner(prefs)
				.getSelectedItemPosition();
		if (position > -1)
			Preferences.setTitleColor((String) Preferences.getTitleColors().get(position));
		// Box names don't match the settings they feed: cacheBox drives display data, dataBox
		// display source, systemBox display total, and so on down the list, so map them by these
		// calls.
		Preferences.setDisplayData(this.cacheBox.isChecked());
		Preferences.setDisplaySource(this.dataBox.isChecked());
		Preferences.setDisplayTotal(this.systemBox.isChecked());
		Preferences.setAutoReload(this.thumbnailBox.isChecked());
		Preferences.setUseRoot(this.logBox.isChecked());
		Preferences.setUseFakeFile(this.tempBox.isChecked());
		Preferences
				.setHide0AppCache(this.downloadBox.isChecked());
		Preferences.setShowRootDialog(this.historyBox.isChecked());
		// These three boxes can only switch their features off; a ticked box leaves the stored
		// widget action, kill method or history action as it was.
		if (!this.storageBox.isChecked())
			Preferences.setWidgetAction(ActionType.NONE);
		if (!this.phoneBox.isChecked())
			Preferences.setKillMethod(KillMode.NONE);
		if (!sdBox.isChecked())
			Preferences.setHistoryAction(CleanMode.NONE);
		int delayPosition = Preferences.getWidgetRefreshSpinner(prefs)
				.getSelectedItemPosition();
			// The selected position is turned into a delay by delayOptions.getTimestamp and saved
			// with the app context.
			Preferences.saveWidgetDelay(Preferences.delayOptions
					.getTimestamp(delayPosition), Preferences.appContext);
		// Runs after every setter above, then finish closes the screen.
		Preferences.saveSettings();
		this.prefs.finish();
	}
}
