package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * Scales a view while moving its bottom margin, optionally hiding it at the end
 */
public class CollapseAnimation extends ScaleAnimation
{
	private View table;
	private boolean hideOnEnd = false;
	private ViewGroup.MarginLayoutParams params;
	private int startMargin;
	private int endMargin;
	
	
	/**
	 * Margins come from the view's height at construction, so it must already be laid out or the
	 * height counts as 0. Example: fromY 1, height 100 and bottom margin 0 give a startMargin of
	 * 0.
	 */
	public CollapseAnimation(float fromX, float toX, float fromY, float toY, int dur, final View view, final boolean hideWhenDone)
	{
		super(fromX, toX, fromY, toY);
        setDuration(dur);
        this.table = view;
        this.hideOnEnd = hideWhenDone;
        this.params = (ViewGroup.MarginLayoutParams) table.getLayoutParams();
        int height = table.getHeight();
        startMargin = (int)(fromY * height) + params.bottomMargin - height;
        endMargin = (int)((0.0F - (toY * height + params.bottomMargin))) - height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
        super.applyTransformation(interpolatedTime, t);
        // Before the end, the bottom margin moves linearly. At interpolatedTime = 0.5 it sits
        // halfway between startMargin and endMargin.
        if (interpolatedTime < 1.0F)
        {
            int margin = startMargin + (int)((endMargin - startMargin) * interpolatedTime);
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin);
            table.getParent().requestLayout();
        }
        else
        {
            // At the end only visibility changes, and the margin keeps its last interpolated
            // value.
            if (hideOnEnd) table.setVisibility(View.GONE);
        }
	}
	
}
