/*
 * Runs the scheduler service's clean commands with false; if that throws, it reports 0 freed so
 * the service still gets a completion call.
 */
package unnamed;

import com.norbedor.qac.scheduler.SchedulerService;

public class SchedulerRunner implements Runnable
{
	final SchedulerService service;
	
	
	public SchedulerRunner(final SchedulerService parent)
	{
		service = parent;
	}

	
	@Override
	public void run()
	{
		try
		{
			SchedulerService.runCleanCommandsOf(service, false);
		}
		catch (final Throwable e)
		{
			service.onFreed(0L);
		}
	}

}
