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
        int th = table.getHeight();
        startMargin = (int)(fromY * th) + params.bottomMargin - th;
        endMargin = (int)((0.0F - (toY * th + params.bottomMargin))) - th;
	}

	@Override
	protected void applyTransformation(float it, Transformation tr)
	{
        super.applyTransformation(it, tr);
        // Before the end, the bottom margin moves linearly. At it = 0.5 it sits halfway between
        // startMargin and endMargin.
        if (it < 1.0F)
        {
            int h = startMargin + (int)((float)(endMargin - startMargin) * it);
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, h);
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
