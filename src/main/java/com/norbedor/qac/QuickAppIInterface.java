/*
 * Binder-style callback that receives one package's PackageStats and a success flag.
 */
package com.norbedor.qac;

import android.content.pm.PackageStats;
import android.os.IInterface;

public interface QuickAppIInterface extends IInterface
{

	public abstract void onGetStatsCompleted(PackageStats pStats, boolean succeeded);

}
