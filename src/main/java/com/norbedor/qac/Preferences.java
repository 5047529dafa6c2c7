/*
 * Keeps every setting of the cleaner in static fields. loadPreferences fills them from a private
 * SharedPreferences file, and the rest of the program reads them through static getters. The
 * activity part builds the settings screen from those fields, labels it in English or French by
 * the stored language, and hands the boxes to PreferencesSaveListener; its set* calls change only
 * memory until saveSettings commits the keys the screen owns. The save* methods, setListViewMode,
 * setLastRun and saveLastNotify each commit their own key at once. Several of them write through
 * appContext, which only loadPreferences sets, so that call has to come first.
 */
package com.norbedor.qac;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import unnamed.TitleBarHelper;
import unnamed.ActionType;
import unnamed.AppSortComparator;
import unnamed.CleanMode;
import unnamed.ColorSpinnerAdapter;
import unnamed.PreferencesCancelListener;
import unnamed.WidgetDelayList;
import unnamed.KillMode;
import unnamed.PreferencesSaveListener;
import unnamed.ResetWidgetsClickListener;

/**
 * The settings screen and the settings themselves. The settings are static and kept in the
 * "qacprefs" SharedPreferences: set* changes memory and saveSettings() persists it, save*
 * persists at once. -1 in a delay means off. Enums are stored by ordinal.
 */
public class Preferences extends Activity {

	/**
	 * Name of the private SharedPreferences file that every read and write in this class goes
	 * through.
	 */
	private static final String FILE = "qacprefs";

	/**
	 * Set only by loadPreferences; every method that writes without a Context parameter depends on
	 * that call having happened first.
	 */
	public static Context appContext;

	public static boolean ready = false;

	/**
	 * Shared list of refresh periods; each add gives an English label, a French label and the
	 * period. The widget spinner shows its names, and getDefaultDelay picks one by index.
	 */
	public static WidgetDelayList delayOptions = new WidgetDelayList();

	static {
		// Periods are in milliseconds, e.g. 1000 * 60 * 15 = 900000 for the first; the add order
		// is the spinner order and the index order.
		delayOptions.add("15 minutes", "15 minutes", 1000 * 60 * 15);
		delayOptions.add("30 minutes", "30 minutes", 1000 * 60 * 30);
		delayOptions.add("1 hour", "1 heure", 1000 * 60 * 60);
		delayOptions.add("2 hours", "2 heures", 1000 * 60 * 60 * 2);
		delayOptions.add("3 hours", "3 heures", 1000 * 60 * 60 * 3);
		delayOptions.add("6 hours", "6 heures", 1000 * 60 * 60 * 6);
		delayOptions.add("12 hours", "12 heures", 1000 * 60 * 60 * 12);
		delayOptions.add("1 day", "1 jour", 1000 * 60 * 60 * 24);
	}

	/**
	 * Fixed palettes for the three colour spinners; onCreate selects the current colour by
	 * indexOf, so a stored colour outside its palette shows as the first item.
	 */
	private static final Vector backgroundColors = new Vector(Arrays.asList("#000000", "#1C1C3C", "#303030", "#0C2C0C", "#3C0C0C"));
	private static final Vector contentColors = new Vector(Arrays.asList("#FFD700", "#00FF7F", "#00BFFF", "#FF8C00", "#FF4040"));
	private static final Vector titleColors = new Vector(Arrays.asList("#FFFFFF", "#FFD700", "#00FF7F", "#00BFFF", "#FF8C00"));

	/**
	 * Starts in French only when the device language is "fr"; any other locale starts in English
	 * until a stored value replaces it.
	 */
	private static String language = Locale.getDefault().getLanguage().equals("fr") ? "fr" : "en";
	private static String backgroundColor = "#000000";
	private static String contentColor = "#FFD700";
	private static String titleColor = "#FFFFFF";
	private static boolean displayData = true;
	private static boolean displaySource = false;
	private static boolean displayTotal = false;
	private static boolean hide0AppCache = false;
	private static boolean autoReload = true;
	/**
	 * Which list QuickAppCleanAll shows; "CAH" is the value written when the user returns to the
	 * cache view.
	 */
	private static String listViewMode = "CAH";
	private static boolean useRoot = false;
	private static boolean useFakeFile = false;
	private static boolean showRootDialog = true;
	private static KillMode killMethod = KillMode.NONE;
	private static CleanMode historyAction = CleanMode.NONE;
	/**
	 * Answer for the current process only; it is never written to the file, and getHistoryAction
	 * prefers it over historyAction while it is non-null.
	 */
	private static CleanMode pendingHistoryAction = null;
	private static boolean historiesAlerted = false;
	private static ActionType widgetAction = ActionType.NONE;
	/**
	 * -1 means off, per the class note; the spinner in onCreate selects the option whose period
	 * equals this value.
	 */
	private static long widgetDelay = -1;
	private static long notifDelay = -1;
	private static long notifSize = 1000;
	private static boolean useNotifsSound = false;
	private static long lastNotify = 0;
	private static long scheduleDelay = -1;
	private static boolean useScheduleSound = false;
	private static boolean scheduleClearHistories = false;
	private static long lastRun = 0;
	private static boolean useTrafficMonitor = false;
	private static int trafficMonitorDisplay = 1;
	/**
	 * Captured at class load and read again by loadPreferences; getSdkVersion and isSdkAtLeast8
	 * read this field rather than Build directly.
	 */
	private static int sdkVersion = Build.VERSION.SDK_INT;

	private Spinner languageSpinner;
	private Spinner backgroundSpinner;
	private Spinner cacheColorSpinner;
	private Spinner titleColorSpinner;
	private Spinner widgetRefreshSpinner;

	/**
	 * BOXES, BOX_LABELS and the checked array in onCreate are parallel, with index i in each
	 * naming the same checkbox. The Save listener receives the boxes in this order too, so a
	 * change to one must be made to all of them.
	 */
	private static final int[] BOXES = {R.id.displayData, R.id.displaySource, R.id.displayTotal, R.id.autoReload,
			R.id.useRoot, R.id.useFakeFile, R.id.hide0AppCache, R.id.showRootDialog, R.id.rememberWidget,
			R.id.rememberKill, R.id.rememberHistory};
	/**
	 * Each row is {English, French}; onCreate picks the column with fr, which is 0 or 1.
	 */
	private static final String[][] BOX_LABELS = {{"Show the data size", "Afficher la taille des donnees"},
			{"Show the code size", "Afficher la taille du code"}, {"Show the total size", "Afficher la taille totale"},
			{"Reload an application on return", "Recharger une application au retour"}, {"Use root", "Utiliser le root"},
			{"Fill free space to trim caches", "Remplir l'espace libre pour reduire les caches"},
			{"Hide applications without cache", "Masquer les applications sans cache"},
			{"Confirm Clear all", "Confirmer Tout effacer"}, {"Remember the widget action", "Retenir l'action du widget"},
			{"Remember the kill method", "Retenir la methode d'arret"}, {"Remember the history answer", "Retenir la reponse historiques"}};

	/**
	 * The settings screen: every box and spinner starts from the current settings; Save goes
	 * through PreferencesSaveListener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarHelper titleBar = TitleBarHelper.create(this);
		titleBar.setup();
		setContentView(R.layout.prefs);
		// Reads only the in-memory settings, so they match the stored choices only after
		// loadPreferences has run.
		titleBar.setTitle(getString(isFrench() ? R.string.settings_fr : R.string.settings));
		findViewById(R.id.prefsMain).setBackgroundColor(getBackgroundColor());
		// Column index into BOX_LABELS: 1 for French, 0 for English.
		int fr = isFrench() ? 1 : 0;
		// The last three values are derived: a remembered widget action, kill method or history
		// answer shows as checked when it is anything but NONE.
		boolean[] checked = {displayData, displaySource, displayTotal, autoReload, useRoot, useFakeFile, hide0AppCache,
				showRootDialog, widgetAction != ActionType.NONE, killMethod != KillMode.NONE, historyAction != CleanMode.NONE};
		CheckBox[] boxes = new CheckBox[BOXES.length];
		for (int i = 0; i < BOXES.length; i++) {
			boxes[i] = (CheckBox) findViewById(BOXES[i]);
			boxes[i].setText(BOX_LABELS[i][fr]);
			boxes[i].setChecked(checked[i]);
		}
		// The language in use is always listed first and position 0 is selected, so the first
		// entry always means the current language whichever it is.
		languageSpinner = spinner(R.id.language, new ArrayAdapter(this, android.R.layout.simple_spinner_item,
				isFrench() ? new String[] {"Francais", "English"} : new String[] {"English", "Francais"}), 0);
		// indexOf gives -1 for a colour missing from the palette; spinner() turns that into 0.
		backgroundSpinner = spinner(R.id.backgroundColor, new ColorSpinnerAdapter(this, backgroundColors), backgroundColors.indexOf(backgroundColor));
		cacheColorSpinner = spinner(R.id.cacheColor, new ColorSpinnerAdapter(this, contentColors), contentColors.indexOf(contentColor));
		titleColorSpinner = spinner(R.id.titleColor, new ColorSpinnerAdapter(this, titleColors), titleColors.indexOf(titleColor));
		// Selects the option whose period equals widgetDelay; if indexOfTimestamp returns -1, for
		// example for the off value -1, spinner() shows the first option.
		widgetRefreshSpinner = spinner(R.id.widgetRefresh, new ArrayAdapter(this, android.R.layout.simple_spinner_item,
				delayOptions.getNames()), delayOptions.indexOfTimestamp(widgetDelay));
		Button save = (Button) findViewById(R.id.prefsSave);
		save.setText(isFrench() ? R.string.menu_valid_fr : R.string.menu_valid);
		// The eleven boxes are passed in BOXES order, which is also the order of checked and
		// BOX_LABELS.
		save.setOnClickListener(new PreferencesSaveListener(this, boxes[0], boxes[1], boxes[2], boxes[3], boxes[4],
				boxes[5], boxes[6], boxes[7], boxes[8], boxes[9], boxes[10]));
		Button cancel = (Button) findViewById(R.id.prefsCancel);
		cancel.setText(isFrench() ? R.string.menu_cancel_fr : R.string.menu_cancel);
		cancel.setOnClickListener(new PreferencesCancelListener(this));
		Button reset = (Button) findViewById(R.id.resetWidgets);
		reset.setText(isFrench() ? "Reinitialiser les widgets" : "Reset widgets");
		reset.setOnClickListener(new ResetWidgetsClickListener(this));
	}

	/**
	 * Binds the adapter and selects a position, clamping any negative index such as -1 from
	 * indexOf to 0.
	 */
	private Spinner spinner(int id, android.widget.SpinnerAdapter adapter, int selection) {
		Spinner spinner = (Spinner) findViewById(id);
		spinner.setAdapter(adapter);
		spinner.setSelection(selection > -1 ? selection : 0);
		return spinner;
	}

	/**
	 * Opens the shared file in private mode; callers pass either their own context or appContext.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * Maps a stored ordinal back to a constant. An ordinal outside 0..length-1, e.g. 7 for an enum
	 * of 3 constants, yields the first constant instead of throwing.
	 */
	private static <T extends Enum<T>> T enumAt(T[] values, int ordinal) {
		return ordinal >= 0 && ordinal < values.length ? values[ordinal] : values[0];
	}

	/**
	 * Reads every setting into memory and keeps the application context for the later saves.
	 */
	public static void loadPreferences(Context context) {
		// Falls back to the passed context when getApplicationContext returns null.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		SharedPreferences p = prefs(appContext);
		// Each read uses the current field value as its default, so a key missing from the file
		// leaves the built-in default in place.
		language = p.getString("language", language);
		backgroundColor = p.getString("backgroundColor", backgroundColor);
		contentColor = p.getString("contentColor", contentColor);
		titleColor = p.getString("titleColor", titleColor);
		displayData = p.getBoolean("displayData", displayData);
		displaySource = p.getBoolean("displaySource", displaySource);
		displayTotal = p.getBoolean("displayTotal", displayTotal);
		hide0AppCache = p.getBoolean("hide0AppCache", hide0AppCache);
		autoReload = p.getBoolean("autoReload", autoReload);
		listViewMode = p.getString("listViewMode", listViewMode);
		useRoot = p.getBoolean("useRoot", useRoot);
		useFakeFile = p.getBoolean("useFakeFile", useFakeFile);
		showRootDialog = p.getBoolean("showRootDialog", showRootDialog);
		// Enums are stored by ordinal, so reordering the constants of KillMode, CleanMode or
		// ActionType changes what already-stored numbers mean.
		killMethod = enumAt(KillMode.values(), p.getInt("killMethod", killMethod.ordinal()));
		historyAction = enumAt(CleanMode.values(), p.getInt("historyAction", historyAction.ordinal()));
		historiesAlerted = p.getBoolean("historiesAlerted", historiesAlerted);
		widgetAction = enumAt(ActionType.values(), p.getInt("widgetAction", widgetAction.ordinal()));
		widgetDelay = p.getLong("widgetDelay", widgetDelay);
		notifDelay = p.getLong("notifDelay", notifDelay);
		notifSize = p.getLong("notifSize", notifSize);
		useNotifsSound = p.getBoolean("useNotifsSound", useNotifsSound);
		lastNotify = p.getLong("lastNotify", lastNotify);
		scheduleDelay = p.getLong("scheduleDelay", scheduleDelay);
		useScheduleSound = p.getBoolean("useScheduleSound", useScheduleSound);
		scheduleClearHistories = p.getBoolean("scheduleClearHistories", scheduleClearHistories);
		lastRun = p.getLong("lastRun", lastRun);
		useTrafficMonitor = p.getBoolean("useTrafficMonitor", useTrafficMonitor);
		trafficMonitorDisplay = p.getInt("trafficMonitorDisplay", trafficMonitorDisplay);
		// The three sort indexes live in AppSortComparator. They are saved one at a time by
		// saveSortedBy, saveSortedByRun and saveSortedByMobile.
		AppSortComparator.sortIndex = p.getInt("sortedBy", AppSortComparator.sortIndex);
		AppSortComparator.runningSortIndex = p.getInt("sortedByRun", AppSortComparator.runningSortIndex);
		AppSortComparator.mobileSortIndex = p.getInt("sortedByMobile", AppSortComparator.mobileSortIndex);
		sdkVersion = Build.VERSION.SDK_INT;
	}

	/**
	 * Persists what the settings screen changed with the set* methods.
	 */
	public static void saveSettings() {
		// Commits only the keys the settings screen edits, in one commit. widgetDelay and the
		// notification, schedule, traffic and sort values are persisted by their own save methods.
		// pendingHistoryAction is never stored.
		prefs(appContext).edit().putString("language", language).putString("backgroundColor", backgroundColor)
				.putString("contentColor", contentColor).putString("titleColor", titleColor)
				.putBoolean("displayData", displayData).putBoolean("displaySource", displaySource)
				.putBoolean("displayTotal", displayTotal).putBoolean("hide0AppCache", hide0AppCache)
				.putBoolean("autoReload", autoReload).putBoolean("useRoot", useRoot)
				.putBoolean("useFakeFile", useFakeFile).putBoolean("showRootDialog", showRootDialog)
				.putInt("killMethod", killMethod.ordinal()).putInt("historyAction", historyAction.ordinal())
				.putInt("widgetAction", widgetAction.ordinal()).commit();
	}

	// Language

	public static boolean isFrench() {
		// Any language other than "fr", including null, counts as English.
		return "fr".equals(language);
	}

	public static String getLanguage() {
		return language;
	}

	public static void setLanguage(String value) {
		language = value;
	}

	/**
	 * These static accessors let the save listener read the user's spinner choices from a given
	 * screen instance.
	 */
	public static Spinner getLanguageSpinner(Preferences p) {
		return p.languageSpinner;
	}

	// Colours

	private static int parse(String color) {
		// Any value that parseColor rejects with IllegalArgumentException gives black instead of
		// an exception.
		try {
			return Color.parseColor(color);
		} catch (IllegalArgumentException e) {
			return Color.BLACK;
		}
	}

	public static int getBackgroundColor() {
		return parse(backgroundColor);
	}

	/**
	 * Builds a new drawable on each call, from the parsed background colour.
	 */
	public static Drawable getBackgroundDrawable() {
		return new ColorDrawable(getBackgroundColor());
	}

	public static int getContentColor() {
		return parse(contentColor);
	}

	public static int getTitleColorValue() {
		return parse(titleColor);
	}

	public static Vector getBackgroundColors() {
		return backgroundColors;
	}

	public static Vector getContentColors() {
		return contentColors;
	}

	public static Vector getTitleColors() {
		return titleColors;
	}

	public static void setBackgroundColor(String value) {
		backgroundColor = value;
	}

	public static void setContentColor(String value) {
		contentColor = value;
	}

	public static void setTitleColor(String value) {
		titleColor = value;
	}

	public static Spinner getBackgroundSpinner(Preferences p) {
		return p.backgroundSpinner;
	}

	public static Spinner getCacheColorSpinner(Preferences p) {
		return p.cacheColorSpinner;
	}

	public static Spinner getTitleColorSpinner(Preferences p) {
		return p.titleColorSpinner;
	}

	// List display

	public static boolean isDisplayData() {
		return displayData;
	}

	public static void setDisplayData(boolean value) {
		displayData = value;
	}

	public static boolean isDisplaySource() {
		return displaySource;
	}

	public static void setDisplaySource(boolean value) {
		displaySource = value;
	}

	public static boolean isDisplayTotal() {
		return displayTotal;
	}

	public static void setDisplayTotal(boolean value) {
		displayTotal = value;
	}

	public static boolean isHide0AppCache() {
		return hide0AppCache;
	}

	public static void setHide0AppCache(boolean value) {
		hide0AppCache = value;
	}

	public static boolean isAutoReload() {
		return autoReload;
	}

	public static void setAutoReload(boolean value) {
		autoReload = value;
	}

	public static String getListViewMode() {
		return listViewMode;
	}

	public static void setListViewMode(String value) {
		listViewMode = value;
		// Unlike the other set* methods, this one also commits at once, through appContext.
		prefs(appContext).edit().putString("listViewMode", value).commit();
	}

	public static boolean isTrackCachedApps() {
		return true;
	}

	public static boolean isShowEraseDialog() {
		return true;
	}

	/**
	 * Persists whatever AppSortComparator.sortIndex holds now, so callers change that field first.
	 */
	public static void saveSortedBy() {
		prefs(appContext).edit().putInt("sortedBy", AppSortComparator.sortIndex).commit();
	}

	public static void saveSortedByRun() {
		prefs(appContext).edit().putInt("sortedByRun", AppSortComparator.runningSortIndex).commit();
	}

	public static void saveSortedByMobile() {
		prefs(appContext).edit().putInt("sortedByMobile", AppSortComparator.mobileSortIndex).commit();
	}

	// Cleaning and remembered answers

	public static boolean isUseRoot() {
		return useRoot;
	}

	public static void setUseRoot(boolean value) {
		useRoot = value;
	}

	public static void setUseFakeFile(boolean value) {
		useFakeFile = value;
	}

	public static boolean isFakeFileModel() {
		return useFakeFile;
	}

	public static boolean isShowRootDialog() {
		return showRootDialog;
	}

	public static void setShowRootDialog(boolean value) {
		showRootDialog = value;
	}

	/**
	 * Changes memory and the file together, whereas setShowRootDialog waits for saveSettings.
	 */
	public static void saveShowRootDialog(boolean value) {
		showRootDialog = value;
		prefs(appContext).edit().putBoolean("showRootDialog", value).commit();
	}

	public static KillMode getKillMethod() {
		return killMethod;
	}

	public static void setKillMethod(KillMode mode) {
		killMethod = mode;
	}

	/**
	 * Writes through the given context, not appContext.
	 */
	public static void saveKillMethod(KillMode mode, Context context) {
		killMethod = mode;
		prefs(context).edit().putInt("killMethod", mode.ordinal()).commit();
	}

	/**
	 * An answer given for this run only wins over the remembered one.
	 */
	public static CleanMode getHistoryAction() {
		return pendingHistoryAction != null ? pendingHistoryAction : historyAction;
	}

	/**
	 * Choosing a lasting answer drops any answer given for this run, so the new one takes effect
	 * at once.
	 */
	public static void setHistoryAction(CleanMode mode) {
		historyAction = mode;
		pendingHistoryAction = null;
	}

	public static void setPendingHistoryAction(CleanMode mode) {
		pendingHistoryAction = mode;
	}

	/**
	 * Goes through setHistoryAction, so the pending answer is cleared as well.
	 */
	public static void saveHistoryAction(CleanMode mode, Context context) {
		setHistoryAction(mode);
		prefs(context).edit().putInt("historyAction", mode.ordinal()).commit();
	}

	public static boolean isHistoriesAlerted() {
		return historiesAlerted;
	}

	/**
	 * One-way flag: nothing in this class sets it back to false.
	 */
	public static void setHistoriesAlerted(Context context) {
		historiesAlerted = true;
		prefs(context).edit().putBoolean("historiesAlerted", true).commit();
	}

	/**
	 * packageScheduled has no field in memory, so each call reads the file.
	 */
	public static boolean isPackageScheduled(Context context) {
		return prefs(context).getBoolean("packageScheduled", false);
	}

	public static void setPackageScheduled(Context context, boolean value) {
		prefs(context).edit().putBoolean("packageScheduled", value).commit();
	}

	// Widget

	public static ActionType getWidgetAction() {
		return widgetAction;
	}

	public static void setWidgetAction(ActionType action) {
		widgetAction = action;
	}

	public static void saveWidgetAction(ActionType action, Context context) {
		widgetAction = action;
		prefs(context).edit().putInt("widgetAction", action.ordinal()).commit();
	}

	public static long getWidgetDelay() {
		return widgetDelay;
	}

	public static void saveWidgetDelay(long delay, Context context) {
		widgetDelay = delay;
		prefs(context).edit().putLong("widgetDelay", delay).commit();
	}

	/**
	 * The refresh period used while none is chosen: the fifth of delayOptions.
	 */
	public static long getDefaultDelay() {
		// Index 4 in the static block's order is the 3-hour option, 1000 * 60 * 60 * 3 = 10800000
		// ms.
		return delayOptions.getTimestamp(4);
	}

	public static Spinner getWidgetRefreshSpinner(Preferences p) {
		return p.widgetRefreshSpinner;
	}

	// Notifications

	public static long getNotifDelay() {
		return notifDelay;
	}

	public static long getNotifSize() {
		return notifSize;
	}

	public static boolean isUseNotifsSound() {
		return useNotifsSound;
	}

	public static void saveNotifySettings(long delay, long size, boolean sound, Context context) {
		notifDelay = delay;
		notifSize = size;
		useNotifsSound = sound;
		// All three values go into one commit.
		prefs(context).edit().putLong("notifDelay", delay).putLong("notifSize", size).putBoolean("useNotifsSound", sound).commit();
	}

	public static long getLastNotify() {
		return lastNotify;
	}

	public static void saveLastNotify(long time) {
		lastNotify = time;
		// Writes through appContext, so loadPreferences must have run first.
		prefs(appContext).edit().putLong("lastNotify", time).commit();
	}

	// Scheduler

	public static long getScheduleDelay() {
		return scheduleDelay;
	}

	public static boolean isUseScheduleSound() {
		return useScheduleSound;
	}

	public static boolean isScheduleClearHistories() {
		return scheduleClearHistories;
	}

	public static void saveScheduleSettings(long period, boolean sound, boolean clearHistories, Context context) {
		scheduleDelay = period;
		useScheduleSound = sound;
		scheduleClearHistories = clearHistories;
		prefs(context).edit().putLong("scheduleDelay", period).putBoolean("useScheduleSound", sound)
				.putBoolean("scheduleClearHistories", clearHistories).commit();
	}

	public static long getLastRun() {
		return lastRun;
	}

	public static void setLastRun(long time) {
		lastRun = time;
		// Despite the set prefix, this also commits, through appContext.
		prefs(appContext).edit().putLong("lastRun", time).commit();
	}

	// Traffic

	public static boolean isUseTrafficMonitor() {
		return useTrafficMonitor;
	}

	public static int getTrafficMonitorDisplay() {
		return trafficMonitorDisplay;
	}

	public static void saveTrafficMonitor(boolean use, int display, Context context) {
		useTrafficMonitor = use;
		trafficMonitorDisplay = display;
		prefs(context).edit().putBoolean("useTrafficMonitor", use).putInt("trafficMonitorDisplay", display).commit();
	}

	// Device

	public static int getSdkVersion() {
		return sdkVersion;
	}

	public static boolean isSdkAtLeast8() {
		// FROYO is API level 8.
		return getSdkVersion() >= Build.VERSION_CODES.FROYO;
	}

	public static boolean isExcludedModel() {
		return false;
	}

	public static boolean isDroidDevice() {
		// True only when the model name contains "droid" in any case and the manufacturer matches
		// the given name ignoring case. Calling equalsIgnoreCase on the literal lets a null
		// MANUFACTURER give false.
		return Build.MODEL != null && Build.MODEL.toLowerCase().contains("droid") && "motorola".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static String getDeviceDescription() {
		return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", SDK " + getSdkVersion() + ")";
	}

	// Licence and trial

	/**
	 * The phone's device id, shown as the licence key; "" when the phone gives none.
	 */
	public static String getImei() {
		try {
			// Any Throwable, such as a refused permission or a missing service, gives "" instead
			// of propagating.
			String id = ((android.telephony.TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id != null ? id : "";
		} catch (Throwable t) {
			return "";
		}
	}

	/**
	 * Whole days, rounded up, until the stored end of the trial; 0 once it has passed or when none
	 * is stored.
	 */
	public static int getTrialDaysLeft() {
		// Rounds up: with 1.5 days left, (1.5d + d - 1) / d gives 2, and 1 ms left gives 1. A
		// missing key reads as 0, which makes left negative and the result 0.
		long day = 24L * 3600 * 1000;
		long left = prefs(appContext).getLong("trialEnd", 0) - System.currentTimeMillis();
		return left > 0 ? (int) ((left + day - 1) / day) : 0;
	}

	public static boolean isTrialExpired() {
		// Also true when no trial end is stored, since getTrialDaysLeft then returns 0.
		return getTrialDaysLeft() == 0;
	}

	public static void saveLicense(String licence) {
		// Stored under the key "license".
		prefs(appContext).edit().putString("license", licence).commit();
	}

	/**
	 * Records in the file "evtc" whether the expired trial has been registered since.
	 */
	public static void writeEvtcFiles(boolean registered) {
		try {
			// Replaces the private file with a single character, '1' for registered or '0'; an
			// IOException is printed and not rethrown.
			java.io.FileOutputStream out = appContext.openFileOutput("evtc", Context.MODE_PRIVATE);
			out.write(registered ? '1' : '0');
			out.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
