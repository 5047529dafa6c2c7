/*
 * Shares screen-based sizes through static fields. applyScreenMetrics derives button heights and a
 * text width from the display, setButtonHeights applies those heights to buttons, and AppEntry
 * reads widthMargin when it wraps text. applyScreenMetrics must run first for the computed heights
 * to be used.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.Button;

public class ButtonSizer {

    public static int largeHeight = 42;
    public static int smallHeight = 40;
    public static int normalHeight = ButtonSizer.smallHeight;
    public static int compactHeight = 20;
    public static int widthMargin = 31;
    /**
     * Set only after heights were computed from a screen taller than 300 pixels; cleared when
     * reading the metrics fails.
     */
    private static boolean metricsKnown = false;

    public static void applyScreenMetrics(Activity activity) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Example for an 800x480 screen: large = round(800 / 10.5) = 76. 800 / 11 and 800 / 21
            // are integer divisions, giving normal 72 and compact 38, and widthMargin = round(480
            // * 0.06) = 29. Screens 300 pixels high or less keep the default heights.
            if (displayMetrics.heightPixels > 300) {
                largeHeight = (int) Math.round(displayMetrics.heightPixels / 10.5);
                normalHeight = Math.round(displayMetrics.heightPixels / 11);
                compactHeight = Math.round(displayMetrics.heightPixels / 21);
                metricsKnown = true;
            }
            widthMargin = (int) Math.round(displayMetrics.widthPixels * 0.06);
        } catch (Throwable t) {
            metricsKnown = false;
        }
    }

    /**
     * Without computed metrics, non-compact buttons are left untouched and compact ones get
     * smallHeight.
     */
    public static void setButtonHeights(boolean compact, Button... buttons) {
        if (metricsKnown) {
            try {
                for (Button button : buttons) {
                    button.setHeight(compact ? normalHeight : largeHeight);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if (compact) {
            try {
                for (Button button : buttons) {
                    button.setHeight(smallHeight);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
