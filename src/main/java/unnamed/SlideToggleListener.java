package unnamed;

import android.view.View;

import com.norbedor.qac.QuickAppClean;

/**
 * Toggles the main menu of QuickAppClean with an animation. Both CollapseAnimation objects are
 * built on the first click, cached on the activity and reused. Showing makes the menu visible
 * before the animation starts and selects the tip text. Hiding starts the other animation, falling
 * back to GONE if that throws, and deselects the tip text. The visible flag is flipped in either
 * branch even when an animation call threw.
 */
public class SlideToggleListener implements View.OnClickListener {
	final QuickAppClean clean;

	public SlideToggleListener(QuickAppClean clean) {
		this.clean = clean;
	}

	@Override
	public void onClick(View view) {
		if (QuickAppClean.getMenuTask(clean) == null) {
			QuickAppClean.setMenuTask(clean, new CollapseAnimation(1.0F, 1.0F, 0.0F, 1.0F, 300, clean.mainMenu, false));
		}
		if (QuickAppClean.getSecondaryTask(clean) == null) {
			QuickAppClean.setSecondaryTask(clean, new CollapseAnimation(1.0F, 1.0F, 1.0F, 0.0F, 300, clean.mainMenu, true));
		}
		if (!QuickAppClean.isMainMenuVisible(clean)) {
			this.clean.mainMenu.setVisibility(View.VISIBLE);
			try {
				this.clean.mainMenu.startAnimation(QuickAppClean.getMenuTask(clean));
			} catch (Throwable t) {
			}
			try {
				QuickAppClean.getTipText(clean).setSelected(true);
			} catch (Throwable t) {
			}
			QuickAppClean.setMainMenuVisible(clean, true);
		} else {
			try {
				this.clean.mainMenu.startAnimation(QuickAppClean.getSecondaryTask(clean));
			} catch (Throwable t) {
				this.clean.mainMenu.setVisibility(View.GONE);
			}
			try {
				QuickAppClean.getTipText(clean).setSelected(false);
			} catch (Throwable t) {
			}
			QuickAppClean.setMainMenuVisible(clean, false);
		}
	}
}
