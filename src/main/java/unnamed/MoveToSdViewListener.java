/*
 * On click, marks the activity as relaunching and starts QuickAppCleanAll again through an
 * explicit intent carrying the extra "MTS" set to true.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

public class MoveToSdViewListener implements View.OnClickListener {

    final QuickAppCleanAll activity;

    public MoveToSdViewListener(QuickAppCleanAll activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before startActivity, so it is already in place when the new launch
        // begins.
        QuickAppCleanAll.setRelaunching(activity, true);
        Intent intent = new Intent();
        intent.putExtra("MTS", true);
        intent.setClassName(
                "com.norbedor.qac",
                "com.norbedor.qac.QuickAppCleanAll");
        activity.startActivity(intent);
    }

}
