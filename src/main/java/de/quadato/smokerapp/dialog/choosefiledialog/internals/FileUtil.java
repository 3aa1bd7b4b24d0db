/*
 * Finds a storage root for the chooser. It asks StorageManager for a mounted volume with the
 * wanted removability and falls back to the primary external storage directory.
 */
package de.quadato.smokerapp.dialog.choosefiledialog.internals;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;

/**
 * File helpers of the chooser.
 */
public final class FileUtil {

    /**
     * The path of the first mounted storage volume that is (or is not) removable; the primary
     * external storage when none matches.
     */
    public static String getStoragePath(final Context context, final boolean removable) {
        final StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager != null) {
            // Volumes are tried in the order StorageManager lists them, and the first match wins.
            // A volume whose getDirectory is null, such as one that is not mounted, is skipped
            // even if its removability matches.
            for (final StorageVolume volume : storageManager.getStorageVolumes()) {
                final File directory = volume.getDirectory();
                if (volume.isRemovable() == removable && directory != null) {
                    return directory.getAbsolutePath();
                }
            }
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
