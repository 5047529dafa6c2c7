package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;

/**
 * The pulsing background of the main menu icon: two shades, half a second each, looping.
 */
public class IconAnimationFactory {

	public static AnimationDrawable createAnimation(Resources resources) {
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(new ColorDrawable(Color.rgb(46, 139, 87)), 500);
		animation.addFrame(new ColorDrawable(Color.rgb(144, 238, 144)), 500);
		animation.setOneShot(false);
		return animation;
	}
}
