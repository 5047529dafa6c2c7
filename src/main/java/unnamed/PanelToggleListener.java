/*
 * Click handler that opens or closes the activity's panel with 300 ms CollapseAnimations. The show
 * and hide animations are built on the first click and cached on the activity for reuse. The
 * activity's panel-open flag picks the direction and is flipped after each click, and the toggle
 * button's selected state follows it.
 */
package unnamed;

import android.view.View;

import com.norbedor.qac.QuickAppCleanAll;

/**
 * Toggle the panel
 * 
 *
 */
public class PanelToggleListener implements View.OnClickListener {


	final QuickAppCleanAll activity;


	public PanelToggleListener(QuickAppCleanAll activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if(QuickAppCleanAll.getShowAnimation(activity) == null) {
			CollapseAnimation showAnim = new CollapseAnimation(1.0f, 1.0f, 0.0f, 1.0f, 300, activity.panel, false);
			QuickAppCleanAll.setShowAnimation(activity, showAnim);
		}
		if(QuickAppCleanAll.getHideAnimation(activity) == null) {
			CollapseAnimation hideAnim = new CollapseAnimation(1.0f, 1.0f, 1.0f, 0.0f, 300, activity.panel, true);
			QuickAppCleanAll.setHideAnimation(activity, hideAnim);
		}
		if(!QuickAppCleanAll.isPanelOpen(activity)) {
			// The panel is made visible before the show animation starts, so the animation runs on
			// a shown view.
			activity.panel.setVisibility(View.VISIBLE);
			try {activity.panel.startAnimation(QuickAppCleanAll.getShowAnimation(activity));}catch(Throwable e) {}
			try {QuickAppCleanAll.getToggleButton(activity).setSelected(true);}catch(Throwable e) {}
			// The flag is set even when the animation or the button update threw, since those
			// failures are swallowed.
			QuickAppCleanAll.setPanelOpen(activity, true);
		}
		else {
			// If the hide animation cannot start, the panel is hidden at once instead.
			try {activity.panel.startAnimation(QuickAppCleanAll.getHideAnimation(activity));}catch(Throwable e) {activity.panel.setVisibility(View.GONE);}
			try {QuickAppCleanAll.getToggleButton(activity).setSelected(false);}catch(Throwable e) {}
			QuickAppCleanAll.setPanelOpen(activity, false);
		}
	}

}
