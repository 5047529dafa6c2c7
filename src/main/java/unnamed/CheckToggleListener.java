/*
 * Keeps a scheduler preference's period spinner and two dependent check boxes enabled only while
 * the master box is checked. Each click reads the master box again, so the result follows its
 * state at that moment, whichever view was clicked.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.norbedor.qac.SchedulerPref;

public class CheckToggleListener implements View.OnClickListener
{
	final SchedulerPref pref;
	final CheckBox masterBox;
	final CheckBox firstBox;
	final CheckBox secondBox;
	
	
	public CheckToggleListener(final SchedulerPref pref, final CheckBox master, final CheckBox first, final CheckBox second)
	{
		this.pref = pref;
		masterBox = master;
		firstBox = first;
		secondBox = second;
	}

	@Override
	public void onClick(View v)
	{
		if (masterBox.isChecked())
		{
			SchedulerPref.getPeriodSpinner(pref).setEnabled(true);
			firstBox.setEnabled(true);
			secondBox.setEnabled(true);
		}
		else
		{
			SchedulerPref.getPeriodSpinner(pref).setEnabled(false);
			firstBox.setEnabled(false);
			secondBox.setEnabled(false);
		}
	}

}
