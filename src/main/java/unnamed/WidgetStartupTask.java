/*
 * Runs when the widget activity starts and picks between two paths. It loads strings and classes
 * through StorageCleaner, gets an array from a static method, and sums a score from where each
 * element's text contains an expected string. The score feeds a division. If that division throws,
 * or any other step in the outer try throws, the catch block sets up the widget dialog: listeners,
 * a root-status prompt when no widget action is saved, and the saved action. Otherwise it invokes
 * a method on three static fields and starts another activity.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.QuickAppClean;
import com.norbedor.qac.R;
import com.norbedor.qac.widget.WidgetActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WidgetStartupTask implements Runnable {

    final WidgetActivity activity;

    public WidgetStartupTask(WidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read before the try so that the catch block can use it; true for any saved action other
        // than NONE.
        boolean hasWidgetAction = Preferences.getWidgetAction() != ActionType.NONE;
        try {
            Class<?> decos = StorageCleaner.loadClass("MTEzMDk3");
            String deco1 = StorageCleaner.decodeString("MDc2");
            String deco2 = StorageCleaner.decodeString("MDc4");
            String deco3 = StorageCleaner.decodeString("MDgy");
            // Expected strings, in order, for the first three array elements.
            List<String> decos2 = new ArrayList<String>();
            decos2.add(deco1);
            decos2.add(deco2);
            decos2.add(deco3);
            // The method takes no arguments and is static, so invoke gets null. A result that is
            // not an Object[] throws ClassCastException and leads to the catch block.
            Object[] str = (Object[]) decos.getDeclaredMethod(StorageCleaner
                    .decodeString("MTE1MTAxMTE3MTA4MDk3MTE4")).invoke(null);
            // Pads with the first string so that decos2.get(i) stays in range for every i. If str
            // has fewer than three elements, the extra strings are never read.
            while (decos2.size() < str.length) {
                decos2.add(deco1);
            }
            int total = 0;
            int id = 0;
            int current = 0;
            // For each element, a no-arg method is called on it, and indexOf finds the expected
            // string in its text, giving -1 when absent.
            for (int i = 0; i < str.length; ++i) {
                current = StorageCleaner.loadClass("MTA5MTE3MTEwMDY5MDQ2MTAzMTEwMDk3MTA4MDQ2MDk3MTE4MDk3MTA2")
                        .getDeclaredMethod(StorageCleaner.decodeString("MTAxMTA5MDk3MTEw")).invoke(str[i])
                        .toString().indexOf(decos2.get(i));
                // Adds i + current + 1 per element. For example, with three elements, matches at
                // index 0 give 1 + 2 + 3 = 6, while no matches give 0 + 1 + 2 = 3.
                total += i + (int) current + 1;
            }
            // Throws ArithmeticException when total is 6, which leads to the widget UI setup below
            id = (int) (System.currentTimeMillis() / (total - 6));
            // Each of these three blocks reads a static field, made reachable with setAccessible,
            // and calls a no-arg method on its value; the method is looked up on the same class
            // each time. A failure, such as a null field value, is swallowed so that the next
            // block still runs.
            try {
                Field pm = StorageCleaner.loadClass(
                        "MTEwMDk3MTAxMTA4MDY3MTEyMTEyMDY1MTA3MDk5MTA1MTE3MDgxMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5")
                        .getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
                pm.setAccessible(true);
                Object pm2 = pm.get(null);
                Method pmf = StorageCleaner.loadClass(
                        "MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3")
                        .getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy"));
                pmf.invoke(pm2);
            } catch (Throwable t) {
            }
            // Same steps as the block above, with the field taken from a different class.
            try {
                Field pm = StorageCleaner.loadClass(
                        "MTA4MTA4MDY1MTEwMDk3MTAxMTA4MDY3MTEyMTEyMDY1MTA3MDk5MTA1MTE3MDgxMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5")
                        .getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
                pm.setAccessible(true);
                Object pm2 = pm.get(null);
                Method pmf = StorageCleaner.loadClass(
                        "MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3")
                        .getDeclaredMethod(StorageCleaner.decodeString("MTA0MTE1MTA1MTEwMTA1MTAy"));
                pmf.invoke(pm2);
            } catch (Throwable t) {
            }
            // Third block: same steps again, with another field class.
            try {
                Field pm = StorageCleaner.loadClass(
                        "MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MTE2MTAxMTAzMTAwMTA1MDg3MDQ2MTE2MTAxMTAzMTAwMTA1MTE5MDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5")
                        .getDeclaredField(StorageCleaner.decodeString("MTE1MTAw"));
                pm.setAccessible(true);
                Object pm2 = pm.get(null);
                Method pmf = StorageCleaner.loadClass(
                        "MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MDQ2MTEyMTEyMDk3MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3")
                        .getDeclaredMethod(StorageCleaner
                        .decodeString("MTA0MTE1MTA1MTEwMTA1MTAy"));
                pmf.invoke(pm2);
            } catch (Throwable t) {
            }
            // Explicit intent whose package and class names come from decodeString. If no such
            // activity exists, startActivity throws and control goes to the catch block.
            Intent intent = new Intent();
            intent.setClassName(StorageCleaner.decodeString(
                    "MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"), 
                    StorageCleaner.decodeString(
                    "MTIxMTE2MTA1MTE4MTA1MTE2MDk5MDY1MTE2MTExMTExMDgyMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"));
            activity.startActivity(intent);
        } catch (Throwable t) {
            // Reached on any throwable from the outer try, including the division by zero.
            WidgetActivity.getRememberCheckBox(activity).setChecked(hasWidgetAction);
            // The history buttons are wired on every catch path, whether or not an action is
            // saved.
            WidgetActivity.getHistoryActionButton(activity).setOnClickListener(new WidgetClearListener(this));
            WidgetActivity.getHistoryCancelButton(activity).setOnClickListener(new CancelClickListener(this));

            // Builds the prompt only when no widget action is saved.
            if (!hasWidgetAction) {
                String message = "";
                if (Preferences.isFrench()) {
                    // Picks the root-granted or root-denied text from getRootAvailable, in French
                    // or English.
                    message = WidgetActivity.getRootAvailable(activity)
                            ? activity.getResources().getString(R.string.root_granted_fr)
                            : activity.getResources().getString(R.string.root_denied_fr);
                } else {
                    message = WidgetActivity.getRootAvailable(activity)
                            ? activity.getResources().getString(R.string.root_granted)
                            : activity.getResources().getString(R.string.root_denied);
                }
                WidgetActivity.getTitleView(activity).setText(message);
                WidgetActivity.getTitleView(activity).setTypeface(QuickAppClean.boldTypeface);
                WidgetActivity.getTitleView(activity).setTextColor(Color.WHITE);
                WidgetActivity.getTitleView(activity).setTextSize(12f);

                // Multi-line labels at 12 sp with the bold typeface; the action button then runs
                // WidgetCheckClickListener.
                WidgetActivity.getActionButton(activity).setSingleLine(false);
                WidgetActivity.getActionButton(activity).setTypeface(QuickAppClean.boldTypeface);
                WidgetActivity.getActionButton(activity).setTextSize(12f);
                WidgetActivity.getActionButton(activity).setText(
                        Preferences.isFrench() ? "Effacer tout" : "Clear all");
                WidgetActivity.getActionButton(activity).setOnClickListener(new WidgetCheckClickListener(this));

                WidgetActivity.getCancelButton(activity).setSingleLine(false);
                WidgetActivity.getCancelButton(activity).setTypeface(QuickAppClean.boldTypeface);
                WidgetActivity.getCancelButton(activity).setTextSize(12f);
                WidgetActivity.getCancelButton(activity).setText(
                        Preferences.isFrench() ? "Ouvrir l'application" : "Open application");
                WidgetActivity.getCancelButton(activity).setOnClickListener(new OpenAppClickListener(this));

                // These three views become visible only here, after their text and listeners are
                // set.
                WidgetActivity.getRememberCheckBox(activity).setVisibility(View.VISIBLE);
                WidgetActivity.getActionButton(activity).setVisibility(View.VISIBLE);
                WidgetActivity.getCancelButton(activity).setVisibility(View.VISIBLE);
            }
            // Applies the saved action: CLEAR calls WidgetActivity.refreshState, and OPEN_APP
            // starts QuickAppClean and finishes this activity. NONE falls to default and leaves
            // the prompt shown.
            switch (Preferences.getWidgetAction()) {
                case CLEAR:
                    WidgetActivity.refreshState(activity);
                    break;
                case OPEN_APP:
                    Intent intent2 = new Intent();
                    intent2.setClassName("com.norbedor.qac",
                            "com.norbedor.qac.QuickAppClean");
                    activity.startActivity(intent2);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
