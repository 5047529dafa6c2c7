/*
 * Picks a title-bar helper by platform level. An ActionBarHelper is used on Honeycomb and later,
 * and an ActivityTitleSetter before that. Callers then use setup and setTitle on the result.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

public abstract class TitleBarHelper {
    public abstract void setup();

    public abstract void setTitle(String title);

    public static TitleBarHelper create(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new ActionBarHelper(act);
        } else {
            return new ActivityTitleSetter(act);
        }
    }
}
