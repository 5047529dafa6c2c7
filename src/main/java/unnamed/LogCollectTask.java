/*
 * Builds a log report and hands it to an email intent. onPreExecute shows progress. doInBackground
 * collects the device description and the output of "logcat -d" with any extra options, and stores
 * owner.collectDeviceLog() in owner.notes. onPostExecute trims the text, prepends
 * owner.deviceInfo, appends the notes, puts the result into owner.emailIntent, starts it and
 * dismisses progress. collectLogs runs off the UI thread and sendLog runs on it.
 */
package unnamed;

import android.os.AsyncTask;

import com.norbedor.qac.Preferences;
import com.norbedor.qac.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

class LogCollectTask extends AsyncTask {
	final LogReporter owner;
	
	LogCollectTask(LogReporter owner){
		super();
		this.owner=owner;
	}
	
	
	protected StringBuilder collectLogs(ArrayList... params){
		StringBuilder log=new StringBuilder();
		try {//write device model before anything else
			log.append("Phone Model :").append(Preferences.getDeviceDescription());
			log.append(LogReporter.LINE_SEP);
			log.append(LogReporter.LINE_SEP);
		}catch(Throwable t){}
		Process process = null;
		try {
			ArrayList commandLine = new ArrayList();
			commandLine.add("logcat");
			// "-d" dumps the current log and exits, so the read loop ends at end of stream.
			commandLine.add("-d");
			// Only the first list passed to execute is used, as extra logcat arguments; with none,
			// plain "logcat -d" runs.
			ArrayList<String> options = (params!=null && params.length>0) ? params[0] : null;
			if (options!=null) 
				commandLine.addAll(options);

			String[] bufferCommand = (String[])commandLine.toArray(new String[0]) ;
			process = Runtime.getRuntime().exec(bufferCommand);
			
			
			BufferedReader bufferedReader = new BufferedReader(
			new InputStreamReader(process.getInputStream()));
			
			String line;
			
			while ((line = bufferedReader.readLine()) != null) {
				log.append(line);
				log.append(LogReporter.LINE_SEP);
			}
			
		} catch (IOException e) {
		} finally {
			// Ends logcat and closes its streams, whether or not the read went through.
			if (process != null) process.destroy();
		}
		// Written on the background thread and read later by sendLog on the UI thread.
		owner.notes=owner.collectDeviceLog();
		return log;
	}
	
	protected void sendLog(StringBuilder log){
		// A null result shows a failure message and sends nothing.
		if(log==null){
			owner.dismissProgress();
			owner.showMessage(owner.activity.getString(Preferences.isFrench() ? R.string.failed_acquiring_logs_fr : R.string.failed_acquiring_logs));
		}else{
			// Keeps only the newest 1,000,000 characters. For example, a length of 1,200,000 gives
			// maxLen 200,000, so the oldest 200,000 are deleted; at or under the limit nothing is
			// removed. deviceInfo and notes are added after trimming, so the final text can be
			// longer.
			int maxDownload=1000000;
			int maxLen=log.length()-maxDownload;
			if(maxLen>0){
				log.delete(0, maxLen);
			}
			
			if(owner.deviceInfo != null){
				// Inserted in reverse at index 0, so deviceInfo ends up before the separator.
				log.insert(0, LogReporter.LINE_SEP); //line break in between
				log.insert(0, owner.deviceInfo); //prepended
			}
			
			if(owner.notes!=null){
				log.append(LogReporter.LINE_SEP);
				log.append(LogReporter.LINE_SEP);
				log.append("####### PACKAGES #######");
				log.append(owner.notes);
			}
			
			owner.emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,log.toString());
			owner.activity.startActivity(owner.emailIntent);
			owner.dismissProgress();
		}
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return collectLogs((ArrayList[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		sendLog((StringBuilder)result);
    }

	@Override
	protected void onPreExecute() {
		owner.showProgress(owner.activity.getString(Preferences.isFrench() ? R.string.acquiring_logs_fr : R.string.acquiring_logs));
	}

}
