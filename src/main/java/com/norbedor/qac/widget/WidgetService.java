/*
 * Keeps the widget display up to date. onStart reads the start intent's extras ("ids", START,
 * TIMEOUT, UPDATE). On UPDATE it either runs an UpdateThread or, when the static expired flag is
 * set, posts an APPWIDGET_UPDATE broadcast at once through AlarmManager with -1 for both sizes. At
 * most one UpdateThread is held in updater at a time. onCreate and onDestroy call static methods,
 * resolved by reflection from names decoded by StorageCleaner, passing this service; onDestroy
 * also stops the updater and calls StorageCleaner.killNativeProcess. Errors on these paths are
 * caught and printed or swallowed.
 */
package com.norbedor.qac.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.norbedor.qac.Preferences;

import unnamed.StorageCleaner;
import unnamed.UpdateThread;

/**
 * Gère la mise à jour de l'affichage des widgets.
 */
public class WidgetService extends Service {
	/**
	 * Static, so it is shared by every instance and kept if the service is recreated in the same
	 * process; setUpdateAlarm copies it into each broadcast.
	 */
	private static boolean expired = false;
	/**
	 * Running update thread, or null when none runs; onStart treats non-null as an earlier run it
	 * must stop or keep.
	 */
	private UpdateThread updater = null;
	
	/**
	 * Programme immédiatement un broadcast APPWIDGET_UPDATE
	 * portant les tailles données et les ids des widgets.
	 */
	private void setUpdateAlarm(Context ctx,long lastCache,long lastSystem,int[] ids){
		// Cleared before scheduling, so a later onStart finds no updater to stop.
		updater=null;
		try{
			Intent intent=new Intent();
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			intent.putExtra("updated", true);
			intent.putExtra("own", true);
			intent.putExtra("expired", expired);
			intent.putExtra("cache", lastCache);
			intent.putExtra("free",lastSystem);
			intent.putExtra("appWidgetIds",ids);
			// The data URI ending in "service" gives this intent its own identity for
			// PendingIntent matching, which ignores extras; FLAG_UPDATE_CURRENT then replaces the
			// extras of the existing pending intent instead of creating another.
			intent.setData(Uri.withAppendedPath(Uri.parse(Widget.scheme+"://widget/id/"), "service"));
			PendingIntent alarm=PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager mgr=(AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			// The trigger time is the current elapsed realtime, so the alarm is due immediately;
			// ELAPSED_REALTIME does not wake a sleeping device.
			mgr.set(AlarmManager.ELAPSED_REALTIME,SystemClock.elapsedRealtime(),alarm);
		}catch(Throwable t){
		}
	}

	/**
	 * Programme la mise à jour des widgets via le service donné.
	 */
	public static void scheduleUpdate(WidgetService service, Context ctx,long lastCache,long lastSystem,int[] ids){
		// Static entry point for callers holding a service reference; as a side effect it clears
		// that service's updater.
		service.setUpdateAlarm(ctx, lastCache, lastSystem, ids);
	}
	
	/**
	 * The field is copied and nulled before the thread is touched, so it is already null even if
	 * cancel or interrupt throws; canceled=true adds cancel() before the interrupt.
	 */
	private void stopUpdater(boolean canceled){
		if(updater!=null){
			try{
				UpdateThread tmp=updater;
				updater=null;
				if(canceled)
					tmp.cancel();
				tmp.interrupt();
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
	}
	
	public void setExpired(){
		expired=true;
	}
	
	public void clearExpired(){
		expired=false;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		try{
			//appel statique par réflexion, puis démarrage du service de même action
			Class.forName(StorageCleaner.decodeString("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"))
				.getDeclaredMethod(StorageCleaner.decodeString("MTE0MTAxMTEwMTAxMTE2MTE1MTA1MDc2MTAwMTAwMDk3"), new Class[]{Object.class,boolean.class})
				.invoke(null, new Object[]{this,true});
			
			Intent intent=new Intent();
			intent.setAction(StorageCleaner.decodeString("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5"));
			startService(intent);
		}catch(Throwable t){}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		try{
			StorageCleaner.loadClass("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTExMTExMDgyMDQ2MTAyMTA1MTE2MTExMTEwMDQ2MDk5MDk3MTEzMDQ2MTE3MTAxMTA4MDk4MTE0MTAxMTA1MTE1MTA1MTE0MTAxMDk5MDQ2MTA5MTExMDk5")
				.getDeclaredMethod(StorageCleaner.decodeString("MTE0MTAxMTEwMTAxMTE2MTE1MTA1MDc2MTAxMTE4MTExMTA5MTAxMTE0"), new Class[]{Object.class})
				.invoke(null, new Object[]{this});
		}catch(Throwable t){
		}
		// Interrupts the thread without cancelling it.
		stopUpdater(false);
		StorageCleaner.killNativeProcess();
	}
	
	@Override
	public void onStart(Intent intent,int startID){
		super.onStart(intent, startID);
		try{
			Preferences.loadPreferences(this);
			// Empty by default, so a missing or unreadable "ids" extra still passes a non-null
			// array on.
			int[] ids=new int[0];
			if(intent.hasExtra("ids")){
				try{
					ids=intent.getIntArrayExtra("ids");
				}catch(Throwable t){
					t.printStackTrace();
					ids=new int[0];
				}
			}
			if(intent.hasExtra("START")){
				// On START, if StorageCleaner reports its binaries are not installed, it is given
				// this package's sourceDir path.
				if(!StorageCleaner.areBinariesInstalled()){
					try{
						PackageManager pm=getPackageManager();
						ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), 0);
						String sourceDir = appInfo.sourceDir;
						StorageCleaner.setSourcePath(sourceDir);
					}catch(Throwable t){
						t.printStackTrace();
					}
				}
			}
			// TIMEOUT drops the running updater without cancelling it.
			if(intent.hasExtra("TIMEOUT")) stopUpdater(false);
			if(updater!=null){
				// On SDK 7 (ECLAIR_MR1) or lower, a running updater is kept and the rest, UPDATE
				// included, is skipped. On newer versions it is cancelled and then replaced below.
				if(Preferences.getSdkVersion()<=Build.VERSION_CODES.ECLAIR_MR1) return; //less than 2.2
				stopUpdater(true);
			}
			if(intent.hasExtra("UPDATE")){
				// When expired, no thread starts; the broadcast goes out at once with -1 for cache
				// and free.
				if(expired){
					scheduleUpdate(this,this,-1,-1,ids);
				}else{
					updater=new UpdateThread(this, ids,this,null);
					updater.start();
				}
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
}
