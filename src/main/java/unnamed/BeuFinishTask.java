package unnamed;

import com.norbedor.qac.BeuActivity;

class BeuFinishTask implements Runnable {

	final MainThreadClickListener2 this0;


	BeuFinishTask(MainThreadClickListener2 _this0) {
		super();
		this0 = _this0;
	}


	@Override
	public void run() {
		try {
			// Failures are only logged, so this runnable never throws.
			BeuActivity.requestOnline(this0.activity, this0.activity);
		}
		catch(Throwable e) {
			e.printStackTrace();
		}
	}

}
