package unnamed;

class JobStepTask implements Runnable {

	final LicenseCallback2 job;
	final LicenseChecker this0;


	JobStepTask(LicenseCallback2 _job, LicenseChecker _this0) {
		super();
		job = _job;
		this0 = _this0;
	}


	@Override
	public void run() {
		// removeRequest always runs before handleRetry for the same listener.
		job.host.removeRequest(job.listener);
		job.host.handleRetry(job.listener);
	}

}
