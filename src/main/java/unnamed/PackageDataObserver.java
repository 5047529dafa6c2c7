package unnamed;

import android.os.IInterface;

/**
 * The platform's package data observer (android.content.pm.IPackageDataObserver): told when a
 * removal of data, such as freeing storage, is done.
 */
public interface PackageDataObserver extends IInterface {
	void onRemoveCompleted(String packageName, boolean succeeded);
}
