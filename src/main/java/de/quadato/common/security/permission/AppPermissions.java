package de.quadato.common.security.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import de.quadato.common.R;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.Fragment;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.types.WeakRunnable;

import java.util.ArrayList;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/**
 * Provides funktionality for the applications permissions.
 */
public final class AppPermissions
{
    /* region Methods */
    /**
     * Checks all given permissions and request the not yet granted permissions of them.
     *
     * @param fragment    The fragment which handles the requested permission grant callback.
     * @param permissions The requested permissions.
     */
    public static void requestMissingPermissions(Fragment fragment, String... permissions)
    {
        // Check if a argument is null
        if (fragment == null || fragment.getContext() == null)
            throw new IllegalArgumentException("An argument is null");

        // Only permissions not yet granted are collected, so granted ones are never requested
        // again.
        ArrayList<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions)
        {
            // Check if the permissions currently granted
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED)
                permissionsToRequest.add(permission);
        }

        // Check if one or more permissions should be requested
        if (permissionsToRequest.size() > 0)
        {
            // Request the permissions
            String[] permissionArray = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(permissionArray);
            // The grant callback in the fragment receives request code 1178.
            fragment.requestPermissions(permissionArray, 1178);
        }
    }

    /**
     * Gets the required android permissions from the current application configuration.
     *
     * @param fragment The base fragment which owns the requested permissions.
     * @return The required permissions or null if failed.
     */
    @Nullable
    public static String[] getRequestedPermissions(Fragment fragment)
    {
        // A null fragment, or one with no activity, returns null.
        if (fragment != null)
        {
            Context context = fragment.getActivity();
            if (context != null)
            {
                // Create the java package info object
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = null;
                try
                {
                    // Requests the manifest permissions declared by this application's own
                    // package.
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    // If the package is not found, packageInfo stays null and the method returns
                    // null.
                    e.printStackTrace();
                }

                // Get the requested permissions and validate them
                if (packageInfo != null)
                {
                    // Wrap the user permissions
                    Iterable<String> userPermissions = CollectionsUtil.toUnmodifiableArrayList(packageInfo.requestedPermissions);

                    // Wrap the reflected permissions for validation
                    Iterable<String> validPermissions = CollectionsUtil.select(Arrays.asList(Manifest.permission.class.getFields()),
                                                                               field ->
                                                                               {
                                                                                   try
                                                                                   {
                                                                                       // Each permission name is a static constant, read with
                                                                                       // a null instance; an instance field (Robolectric adds
                                                                                       // one) names none.
                                                                                       return Modifier.isStatic(field.getModifiers()) ? (String) field.get(null) : null;
                                                                                   }
                                                                                   catch (IllegalAccessException e)
                                                                                   {
                                                                                       throw new RuntimeException(e);
                                                                                   }
                                                                               });

                    // Collect the valid requested permissions
                    ArrayList<String> requestedPermissions = new ArrayList<>();
                    if (userPermissions != null)
                    {
                        // A list copy gives the contains() lookup below; each check is a linear
                        // scan.
                        List<String> validPermissionLookup = CollectionsUtil.copyUnmodifiable(validPermissions);
                        for (String permission : userPermissions)
                        {
                            // Keeps only names defined in Manifest.permission, which drops custom
                            // or unknown permission names.
                            if (validPermissionLookup.contains(permission))
                                requestedPermissions.add(permission);
                        }
                    }

                    // Create a array from the results
                    String[] result = new String[requestedPermissions.size()];
                    requestedPermissions.toArray(result);
                    // An empty array means no declared permission matched; null means lookup
                    // failed.
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Checks all given permissions and request the not yet granted permissions of them.
     *
     * @param fragment    The base fragment which owns the requested permissions.
     * @param permissions The requested permissions to validate and request if required.
     */
    public static void requestRationalePermissions(Fragment fragment, String... permissions)
    {
        // Check if a argument is null
        if (fragment == null || fragment.getContext() == null || fragment.getActivity() == null)
            throw new IllegalArgumentException("An argument is null");

        ArrayList<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions)
        {
            // Check if the permissions currently granted
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED)
            {
                // Only permissions for which a rationale should be shown are requested; others are
                // skipped.
                if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), permission))
                    permissionsToRequest.add(permission);
            }
        }

        // Check if one or more permissions should be requested
        if (permissionsToRequest.size() > 0)
        {
            // Request the permissions
            String[] permissionArray = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(permissionArray);
            // Uses the same request code 1178 as requestMissingPermissions, so one callback
            // handles both.
            fragment.requestPermissions(permissionArray, 1178);
        }
    }

    /**
     * Checks if the camera permission is granted.
     *
     * @param fragment The base fragment which owns the requested permissions.
     * @return True if the permission was granted, false otherwise.
     */
    public static boolean requestCameraPermission(Fragment fragment)
    {
        // Check if a argument is null
        if (fragment == null || fragment.getContext() == null || fragment.getActivity() == null)
            throw new IllegalArgumentException("An argument is null");

        // Check and return if the camera permission is currently granted
        boolean isAllowed = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Granted already: no request and no dialog.
        if (isAllowed)
            return true;

        // Check if the user has granted the permission
        PermissionResult result = checkPermission(fragment.getActivity(), Manifest.permission.CAMERA);
        // Ask is set when a rationale should be shown; in every other case the settings dialog is
        // shown.
        if (result.status == PermissionStatus.Ask)
        {
            // Send a permission grant request to the system
            if (fragment.getActivity() != null && ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1153);
        }
        else
        {
            // Show the not granted camera permission information message
            FragmentActivity activity = fragment.getActivity();
            // The dialog's continuation opens this app's system settings page.
            MessageDialogs.showMessageDialog(Strings.getString(R.string.permission_dialog_title),
                              Strings.getString(R.string.permission_dialog_text) + "\r\n\r\n" + Strings.getString(de.quadato.cloud.R.string.permission_camera) + "\r\n\r\n" +
                                      Strings.getString(R.string.permission_hint), Strings.getString(R.string.permission_dialog_goto),
                              new GotoAppsPermissionsContinuation(activity), null);
        }

        // False even after a request is sent, since the grant result arrives later through the
        // callback.
        return false;
    }

    /**
     * Granted, rationale expected (Ask) or otherwise Denied.
     */
    private static PermissionResult checkPermission(Activity activity, @Permission String permission)
    {
        boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        PermissionStatus permissionStatus = PermissionStatus.Granted;

        // Check if the permission granted and ask for it otherwise
        if (!granted)
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                permissionStatus = PermissionStatus.Ask;
            else
                permissionStatus = PermissionStatus.Denied;

        return new PermissionResult(permissionStatus);
    }
    /* endregion Methods */

    public static final class GotoAppsPermissionsContinuation extends WeakRunnable
    {
        /**
         * The activity is held weakly, so a pending dialog does not keep it alive.
         */
        public GotoAppsPermissionsContinuation(FragmentActivity context)
        {
            super(context);
        }

        @Override
        public final void runWith(@NonNull Object context)
        {
            // The context is the activity passed to the constructor.
            Activity activity = (Activity) context;
            if (activity != null)
            {
                Intent gotoAppsPermission = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                // Opens the settings screen in a new task.
                gotoAppsPermission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(gotoAppsPermission, 1171);
            }

            // The dialog is dismissed even when no activity was available.
            MessageDialogs.dismissMessageDialog();
        }
    }
}
