/*
 * Adapter that shows each colour string from a Vector as a TextView. The text and background are
 * both painted in that colour. The text is smaller inside a Spinner and larger in other parents
 * such as a drop-down list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.Vector;

public class ColorSpinnerAdapter extends BaseAdapter implements
		SpinnerAdapter {

	Context context;
	Vector items;

	public ColorSpinnerAdapter(Context aContext, Vector aItems) {
		context = aContext;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (aItems == null)
			items = new Vector();
		else
			items = aItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the colour string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Smaller text when shown inside a Spinner
		boolean inSpinner = parent != null && parent instanceof Spinner;
		// A recycled view is reused and is assumed to be a TextView.
		if (convertView == null)
			convertView = new TextView(context);
		try {
			String color = (String) items.get(position);
			// Color.parseColor accepts forms such as "#FF0000" or "red"; other strings throw
			// IllegalArgumentException.
			int colorValue = Color.parseColor(color);
			((TextView) convertView).setText(color);
			((TextView) convertView).setTextColor(colorValue);
			((TextView) convertView).setTextSize(inSpinner ? 15 : 35);
			convertView.setBackgroundColor(colorValue);
		} catch (Throwable t) {
			// On a bad entry the view is returned without new styling, so a recycled view keeps
			// its previous row's colour.
			t.printStackTrace();
		}
		return convertView;
	}

}
