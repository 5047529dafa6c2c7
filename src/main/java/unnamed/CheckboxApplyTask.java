/*
 * Prepares a Looper on the running thread, then passes the parent dialog's entry and checkbox
 * state to the owner's applyDefaultPeriod.
 */
package unnamed;

import android.os.Looper;

class CheckboxApplyTask implements Runnable {
	final TrafficResetDialog parent;

	CheckboxApplyTask(TrafficResetDialog parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Looper.prepare();
		this.parent.owner.applyDefaultPeriod(this.parent.entry, this.parent.periodCheckBox.isChecked());
	}
}
