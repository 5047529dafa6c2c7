package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Files an app's risky permissions into its entry, each under its group (PermissionRegistry), and
 * with warn set marks the entry warned when it asks for one. Callers without a context use the
 * one kept from the first call that had it.
 */
public class PermissionInfoLoader {

    private static Context context;

    public static void applyPermissions(Context ctx, AppEntry entry, ApplicationInfo appInfo, PackageInfo info, boolean warn) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        if (context == null || entry == null || appInfo == null) {
            return;
        }
        String[] requested;
        try {
            requested = context.getPackageManager().getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        boolean risky = false;
        if (requested != null) {
            for (String permission : requested) {
                RiskyGroup group = PermissionRegistry.findGroup(permission, context);
                RiskyGroup node = PermissionRegistry.findPermission(permission, context);
                if (group != null && node != null) {
                    entry.mergeAction(group, node);
                    risky = true;
                }
            }
        }
        if (warn && risky) {
            entry.setWarned(true);
        }
    }
}
