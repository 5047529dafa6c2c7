package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.norbedor.qac.Preferences;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Decides whether an installed app is offered a move to external storage or back to the phone. The
 * static initializer runs initialize once; when Preferences.isSdkAtLeast8 is true it reads the
 * current storage location, flag masks and install-location constants by reflection into the
 * public static fields. moveApp then tests an app's flags and its package's install location
 * against those fields and sets the entry's StorageTarget. If any reflective step fails, available
 * stays false and moveApp does nothing, so callers can check isAvailable first.
 */
public class InstallLocationHelper {
	/**
	 * Set once by the static initializer; moveApp returns early while this is false, so static
	 * ints that may still be 0 are not consulted.
	 */
	private static boolean available;
	/**
	 * This and the next two are bit masks tested against ApplicationInfo.flags; each holds -600
	 * when its constant could not be read.
	 */
	public static int externalStorageFlag;
	public static int systemFlag;
	public static int restrictedFlag;
	/**
	 * These install-location values are compared with the int read from a PackageInfo;
	 * storageLocationCurrent is read from the device at initialization and is compared with
	 * storageLocationDefault when a package leaves its location unspecified.
	 */
	public static int storageLocationDefault;
	public static int installLocationAuto;
	public static int installLocationPreferExternal;
	public static int installLocationUnspecified;
	public static int storageLocationCurrent;
	
	static {
	available = initialize();	
	}

	/**
	 * Reads a public static int of ApplicationInfo by name and returns -600 when the field is
	 * absent or unreadable, so a missing constant yields a value instead of an exception.
	 */
	private static int readAppInfoConstant(String name) {
		Field field;
		int i = -600;
		try {
			field = ApplicationInfo.class.getField(name);
			i = field.getInt(null);
		} catch (Throwable t) {
		}
		return i;
	}

	/**
	 * An app already carrying the externalStorageFlag bit gets TO_PHONE without isOnTargetStorage
	 * being called. Otherwise it gets TO_SD only when isOnTargetStorage returns true, and is left
	 * unchanged when neither holds. Any throwable is swallowed.
	 */
	public static void moveApp(AppEntry paramApp, ApplicationInfo paramApplicationInfo, PackageInfo paramPackageInfo) {
		boolean bool = false;
		try {
			if (!available) return;
			bool = (externalStorageFlag & paramApplicationInfo.flags) != 0;
			boolean movable = bool;
			if (!bool) {
				movable = isOnTargetStorage(paramApplicationInfo.flags, paramPackageInfo);
			}
			if ((!bool) && (movable)) {
				paramApp.setState(StorageTarget.TO_SD);
			} else if (bool) {
				paramApp.setState(StorageTarget.TO_PHONE);
			}
		} catch (Throwable t) {
		}
	}

	public static boolean isAvailable() {
		return available;
	}

	/**
	 * True only when the flags contain neither the systemFlag nor the restrictedFlag bit, and the
	 * package's install-location field matches. It matches when it equals installLocationAuto or
	 * installLocationPreferExternal, or equals installLocationUnspecified while
	 * storageLocationCurrent equals storageLocationDefault. Any reflection failure gives false.
	 * Example: a system app returns false whatever its location.
	 */
	private static boolean isOnTargetStorage(int paramInt, PackageInfo paramPackageInfo) {
		try {
			Field localField = PackageInfo.class.getField(StorageCleaner.decodeString("MTEwMTExMTA1MTE2MDk3MDk5MTExMDc2MTA4MTA4MDk3MTE2MTE1MTEwMTA1"));
			int i = localField.getInt(paramPackageInfo);
			if ((((systemFlag | restrictedFlag) & paramInt) == 0) && ((i == installLocationAuto) || (i == installLocationPreferExternal) || ((i == installLocationUnspecified) && (storageLocationCurrent == storageLocationDefault)))) {
				return true;
			}
		} catch (Throwable t) {
		}
		return false;
	}

	/**
	 * Same as readAppInfoConstant but reads from PackageInfo, with the same -600 fallback.
	 */
	private static int readPackageInfoConstant(String name) {
		Field field;
		int i = -600;
		try {
			field = PackageInfo.class.getField(name);
			i = field.getInt(null);
		} catch (Throwable t) {
		}
		return i;
	}
	
	/**
	 * The current location is read first. A binder returned by a static String-taking method is
	 * passed to a static IBinder-taking method, and a no-argument method on the result yields an
	 * Integer. The masks and constants are read after that. Any throwable returns false and leaves
	 * the later fields at 0.
	 */
	private static boolean initialize() {
		try {
			if (Preferences.isSdkAtLeast8()) {
				Class localClass1 = StorageCleaner.loadClass("MTE0MTAxMTAzMDk3MTEwMDk3MDc3MTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
				Class localClass2 = StorageCleaner.loadClass("MDk4MTE3MTE2MDgzMDM2MTE0MTAxMTAzMDk3MTEwMDk3MDc3MTAxMTAzMDk3MTA3MDk5MDk3MDgwMDczMDQ2MTA5MTEyMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
				Class localClass3 = StorageCleaner.loadClass("MTE0MTAxMTAzMDk3MTEwMDk3MDc3MTAxMDk5MTA1MTE4MTE0MTAxMDgzMDQ2MTE1MTExMDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3");
				Method localMethod1 = localClass2.getDeclaredMethod(StorageCleaner.decodeString("MTAxMDk5MDk3MTAyMTE0MTAxMTE2MTEwMDczMTE1MDk3"), new Class[]{IBinder.class});
				Object[] arrayOfObject = new Object[1];
				Method localMethod2 = localClass3.getDeclaredMethod(StorageCleaner.decodeString("MTAxMDk5MTA1MTE4MTE0MTAxMDgzMTE2MTAxMTAz"), new Class[]{String.class});
				Object[] arrayOfObject2 = new Object[1];
				arrayOfObject2[0] = StorageCleaner.decodeString("MTAxMTAzMDk3MTA3MDk5MDk3MTEy");
				arrayOfObject[0] = localMethod2.invoke(null, arrayOfObject2);
				Object localObject = localMethod1.invoke(null, arrayOfObject);
				Method localMethod3 = localClass1.getDeclaredMethod(StorageCleaner.decodeString("MTEwMTExMTA1MTE2MDk3MDk5MTExMDc2MTA4MTA4MDk3MTE2MTE1MTEwMDczMTE2MTAxMTAz"), new Class[0]);
				Object[] arrayOfObject3 = new Object[0];
				storageLocationCurrent = ((Integer)localMethod3.invoke(localObject, arrayOfObject3)).intValue();
				externalStorageFlag = readAppInfoConstant(StorageCleaner.decodeString("MDY5MDcxMDY1MDgyMDc5MDg0MDgzMDk1MDc2MDY1MDc4MDgyMDY5MDg0MDg4MDY5MDk1MDcxMDY1MDc2MDcw"));
				systemFlag = readAppInfoConstant(StorageCleaner.decodeString("MDc1MDY3MDc5MDc2MDk1MDY4MDgyMDY1MDg3MDgyMDc5MDcwMDk1MDcxMDY1MDc2MDcw"));
				restrictedFlag = readAppInfoConstant(StorageCleaner.decodeString("MDc3MDY5MDg0MDgzMDg5MDgzMDk1MDcxMDY1MDc2MDcw"));
				installLocationAuto = readPackageInfoConstant(StorageCleaner.decodeString("MDc2MDY1MDc4MDgyMDY5MDg0MDg4MDY5MDk1MDgyMDY5MDcwMDY5MDgyMDgwMDk1MDc4MDc5MDczMDg0MDY1MDY3MDc5MDc2MDk1MDc2MDc2MDY1MDg0MDgzMDc4MDcz"));
				installLocationPreferExternal = readPackageInfoConstant(StorageCleaner.decodeString("MDc5MDg0MDg1MDY1MDk1MDc4MDc5MDczMDg0MDY1MDY3MDc5MDc2MDk1MDc2MDc2MDY1MDg0MDgzMDc4MDcz"));
				installLocationUnspecified = readPackageInfoConstant(StorageCleaner.decodeString("MDY4MDY5MDczMDcwMDczMDY3MDY5MDgwMDgzMDc4MDg1MDk1MDc4MDc5MDczMDg0MDY1MDY3MDc5MDc2MDk1MDc2MDc2MDY1MDg0MDgzMDc4MDcz"));
				Class localClass4 = StorageCleaner.loadClass("MTE0MTAxMTEyMTA4MTAxMDcyMTAxMTAzMDk3MTA3MDk5MDk3MDgwMDQ2MTE2MTEwMTAxMTE2MTEwMTExMDk5MDQ2MTA4MDk3MTEwMTE0MTAxMTE2MTEwMTA1MDQ2MTAwMTA1MTExMTE0MTAwMTEwMDk3MDQ2MTA5MTExMDk5");
				storageLocationDefault = localClass4.getField(StorageCleaner.decodeString("MDc2MDY1MDc4MDgyMDY5MDg0MDg4MDY5MDk1MDc2MDc2MDY1MDg0MDgzMDc4MDczMDk1MDgwMDgwMDY1")).getInt(null);
				return true;
			}
		} catch (Throwable t) {
		}
		return false;
		}
}
