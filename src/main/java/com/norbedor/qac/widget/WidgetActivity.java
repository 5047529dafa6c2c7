package com.norbedor.qac.widget;

import android.app.Activity;

/**
 * The screen a tap on the widget opens, for its one-tap clean. Its prompt and members come with
 * the widget's issue; the widget already starts it by this class.
 */
public class WidgetActivity extends Activity {
}
