// Stand-in for XXPermissions (com.hjq.permissions), not served by any registry: called members only.
package com.hjq.permissions;

import java.util.List;

/** Outcome of a permission request. */
public interface OnPermissionCallback {
    /** Some (allGranted: all) of the asked permissions are granted. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** These permissions are denied; doNotAskAgain: the system will not ask again (settings needed). */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {}
}
