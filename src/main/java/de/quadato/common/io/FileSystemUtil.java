/*
 * Works out a set of app storage directories once per process, and wraps files so that on Android
 * Q and later they can be copied into and looked up in MediaStore. The static initializer fills
 * the shared arrays dirPaths and dirChecked through several fallback chains that depend on the
 * platform level and the external storage state. getDirectoryFile, toString and IntelliFile's
 * overrides then read those arrays by slot number. IntelliFile answers File queries from
 * MediaStore or from recorded persisted values once a content URI is set. PersistRunnable copies
 * the local file into a pending MediaStore row, clears the pending flag, and only then records
 * name, length and URI. IntelliOutputStream writes the local file and schedules a FileReleaseTask
 * when it closes on Q and later.
 */
package de.quadato.common.io;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContentResolverCompat;
import androidx.core.os.CancellationSignal;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.threading.Async;
import de.quadato.common.threading.StoppableThread;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.common.types.RunnableFactory;
import de.quadato.common.util.StringUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DispatchRunnable;

/**
 * Holds static state only. Slots of dirPaths and dirChecked, as initDirectories assigns them: 0 is
 * the app root, 1 movies, 2 pictures, 3 temp, 4 documents and 5 downloads. getDirectoryFile also
 * accepts -1, which means the cache folder.
 */
public final class FileSystemUtil {
    public static final String moviesDirName = Environment.DIRECTORY_MOVIES;
    public static final String picturesDirName = Environment.DIRECTORY_PICTURES;
    public static final String documentsDirName = Environment.DIRECTORY_DOCUMENTS;
    public static final String downloadsDirName = Environment.DIRECTORY_DOWNLOADS;

    /**
     * Memo for getCacheDirPath. It stays null until a writable cache directory is found, so a
     * failed lookup is retried on the next call instead of being cached.
     */
    public static String cachedDirPath = null;
    public static final String appName = ApplicationContextProvider.instance.getApplicationInfo().name;
    /**
     * Read once when the class loads, so a later mount or unmount is not seen. "mounted" is the
     * string value of Environment.MEDIA_MOUNTED.
     */
    public static final boolean externalMounted = "mounted".equals(Environment.getExternalStorageState());
    /**
     * dirChecked[i] is true when dirPaths[i] passed ensureWritableDir in the pre-Q loop or in
     * initFilesDirFallbacks. Readers use the cached path only when it is true, and otherwise fall
     * back to getNamedDirPath.
     */
    public static final boolean[] dirChecked = new boolean[6];
    public static final String[] dirPaths = new String[6];
    /**
     * Last-resort root that every fallback chain in initDirectories and initDirectoriesLegacy
     * appends its folder name to.
     */
    public static String baseDirPath;

    static {
        // From Q on the base is the system data directory. Below Q it is a fixed sdcard mount path
        // with appName appended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            baseDirPath = Environment.getDataDirectory().getAbsolutePath();
        } else {
            baseDirPath = File.separatorChar + "mnt" + File.separatorChar + "sdcard" + File.separatorChar + appName + File.separatorChar;
        }
        // All three initializers run on every platform level before the branch below. Each one
        // overwrites slots, so the last writer wins. At this point every dirChecked entry is still
        // false, so initFilesDirFallbacks tries a files-dir subfolder for each of slots 1 to 5.
        initDirectories();
        initDirectoriesLegacy();
        initFilesDirFallbacks();

        // On Q and later each slot is overwritten with an app-private directory; Context.getDir
        // creates its directory when missing. dirChecked is not recomputed, so it keeps whatever
        // initFilesDirFallbacks set at the earlier call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dirPaths[0] = ApplicationContextProvider.getAppContext().getFilesDir().getAbsolutePath();
            dirPaths[1] = ApplicationContextProvider.getAppContext().getDir(moviesDirName, Context.MODE_PRIVATE).getAbsolutePath();
            dirPaths[2] = ApplicationContextProvider.getAppContext().getDir(picturesDirName, Context.MODE_PRIVATE).getAbsolutePath();
            dirPaths[4] = ApplicationContextProvider.getAppContext().getDir(documentsDirName, Context.MODE_PRIVATE).getAbsolutePath();
            dirPaths[5] = ApplicationContextProvider.getAppContext().getDir(downloadsDirName, Context.MODE_PRIVATE).getAbsolutePath();
            dirPaths[3] = getCacheFolder().getAbsolutePath();
        } else {
            // Below Q, the initializer matching the mount state runs again so its result
            // overwrites whatever the unconditional calls above left in each slot.
            if (externalMounted) {
                initDirectories();
            } else {
                initDirectoriesLegacy();
            }
            // Records per slot whether the chosen path could be created and is writable. A null
            // slot keeps its previous flag.
            for (int i = 0; i < dirPaths.length; i++) {
                if (dirPaths[i] != null) {
                    dirChecked[i] = ensureWritableDir(dirPaths[i]);
                }
            }

            // Second pass: only slots whose flag is still false are redirected to a subfolder of
            // getFilesDir.
            initFilesDirFallbacks();
        }
        // Each file that listTmpFiles returns for the cache folder is handed to a DispatchRunnable
        // with code 15 and its path. Each one is joined before the next starts, so they run one
        // after another. Catching Throwable keeps a failure here from aborting class
        // initialization, which would otherwise surface as ExceptionInInitializerError on first
        // use of the class.
        try {
            ArrayList<File> files = listTmpFiles(getCacheFolder().getAbsolutePath());
            for (File file : files) {
                String path = file.getAbsolutePath();
                AtomicBoolean res = new AtomicBoolean(false);
                Async.joinThread(Async.startAsync(new DispatchRunnable(15, path, res)));
                res.get();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    //Ensure all paths are properly formed
    public static String joinPaths(String path, String... append) {
        // A blank base path or a blank appended segment throws IllegalArgumentException rather
        // than producing a doubled separator.
        if (StringUtil.isBlank(path)) {
            throw new IllegalArgumentException("path");
        }

        // The result is built from File.separatorChar followed by the base run through
        // StringUtil.trimChars. Each segment is trimmed the same way and preceded by one
        // separator, so callers can pass parts with or without their own slashes.
        StringBuilder newPath = new StringBuilder(File.separatorChar + StringUtil.trimChars(path, File.separatorChar));
        for (String dir : append) {
            if (StringUtil.isBlank(dir)) {
                throw new IllegalArgumentException("append");
            }
            newPath.append(File.separatorChar).append(StringUtil.trimChars(dir, File.separatorChar));
        }
        return newPath.toString();
    }

    /**
     * Tries four candidate roots in order and returns the first one isWritableDir accepts, or null
     * when none qualifies. Each attempt may create the directory, including missing parents, as a
     * side effect even when a later step rejects it.
     */
    public static String getAppStorageDir() {
        {
            final File result = new File(baseDirPath);
            if (isWritableDir(result))
                return result.getAbsolutePath();
        }
        {
            // Second choice: appName directly under the external storage root.
            final File result = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + appName + File.separatorChar);
            if (isWritableDir(result))
                return result.getAbsolutePath();
        }
        {
            // Third choice: appName under the system data directory.
            File result = new File(Environment.getDataDirectory().getAbsolutePath() + File.separatorChar + appName + File.separatorChar);
            if (isWritableDir(result))
                return result.getAbsolutePath();
        }
        {
            File result;
            // Last choice: appName inside the public Documents folder.
            result = new File(Environment.getExternalStoragePublicDirectory(documentsDirName).getAbsolutePath() + File.separatorChar + FileSystemUtil.appName + File.separatorChar);
            if (isWritableDir(result))
                return result.getAbsolutePath();
        }
        return null;
    }

    public static boolean isWritableDir(File dir) {
        // mkdirs returns false when the directory already exists, so isDirectory covers that case.
        // Writability is checked only after the directory is known to exist.
        return (dir.mkdirs() || dir.isDirectory()) && dir.canWrite();
    }

    /**
     * Scans only the direct children of path, without recursion, and keeps entries that pass the
     * "TMP_" name filter. A missing path, a path that is not a directory, or a null listFiles
     * result yields an empty list. An exception is printed and the entries gathered so far are
     * returned.
     */
    public static ArrayList<File> listTmpFiles(String path) {
        ArrayList<File> results = new ArrayList<>();
        try {
            File rootDir = new File(path);
            if (rootDir.isDirectory()) {
                File[] files = rootDir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if ((StringUtil.isNullOrEmpty(null) || f.getName().endsWith(null)) && (StringUtil.isNullOrEmpty("TMP_") || f.getName().startsWith("TMP_"))) {
                            new Date(f.lastModified());
                            results.add(f);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Prefers the external app cache when storage was mounted at class load, then the internal
     * cache. Each candidate is accepted if it already exists and is writable, or if mkdirs
     * succeeds and it then is. Returns "" when neither works; callers such as ensureWritableDir
     * treat a blank string as a failure.
     */
    public static String getCacheDirPath() {
        if (cachedDirPath == null) {
            if (externalMounted) {
                File dir = ApplicationContextProvider.getAppContext().getExternalCacheDir();
                if (dir != null) {
                    if (dir.exists() && dir.canWrite())
                        return cachedDirPath = dir.getAbsolutePath();
                    else if (dir.mkdirs() && dir.exists() && dir.canWrite())
                        return cachedDirPath = dir.getAbsolutePath();
                }
            }
            // Reached when storage is unmounted, when the external cache is null, or when the
            // external cache is not writable.
            File dir = ApplicationContextProvider.getAppContext().getCacheDir();
            if (dir != null) {
                if (dir.exists() && dir.canWrite())
                    return cachedDirPath = dir.getAbsolutePath();
                else if (dir.mkdirs() && dir.exists() && dir.canWrite())
                    return cachedDirPath = dir.getAbsolutePath();
            }
        }
        return cachedDirPath != null ? cachedDirPath : "";
    }

    /**
     * Same preference order as getCacheDirPath but not memoized. The final getDir("CACHE") result
     * is returned without a writability check, which keeps the return value non-null.
     */
    @NonNull
    public static File getCacheFolder() {
        if (externalMounted) {
            File dir = ApplicationContextProvider.getAppContext().getExternalCacheDir();
            if (dir != null) {
                if (dir.exists() && dir.canWrite())
                    return dir;
                else if (dir.mkdirs() && dir.exists() && dir.canWrite())
                    return dir;
            }
        }
        File dir = ApplicationContextProvider.getAppContext().getCacheDir();
        if (dir != null) {
            if (dir.exists() && dir.canWrite())
                return dir;
            else if (dir.mkdirs() && dir.exists() && dir.canWrite())
                return dir;
        }
        return ApplicationContextProvider.getAppContext().getDir("CACHE", Context.MODE_PRIVATE);
    }

    /**
     * Returns the absolute path of an app-private directory, which getDir creates when missing, or
     * "" when it is not writable or an error is thrown. getDirectoryFile wraps that "" in a File,
     * so callers see an empty path rather than null.
     */
    public static String getNamedDirPath(String name) {
        File dir = ApplicationContextProvider.getAppContext().getDir(name, Context.MODE_PRIVATE);
        try {
            if (dir != null)
                return isWritableDir(dir) ? dir.getAbsolutePath() : "";
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    /**
     * Slot -1 gives the cache folder on every level. Slots 1 to 5 give a directory only below Q:
     * the cached dirPaths entry when its flag is set, otherwise a named private dir. For example,
     * slot 2 on API 28 with dirChecked[2] false yields new File(getNamedDirPath("Pictures")). On Q
     * and later slots 1 to 5 return null, as do 0 and any other value.
     */
    @Nullable
    public static File getDirectoryFile(int target) {
        File directory;
        switch (target) {
            case -1:
                directory = getCacheFolder();
                break;
            case 5:
                directory = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new File(dirChecked[5] ? dirPaths[5] : getNamedDirPath(downloadsDirName)) : null;
                break;
            case 4:
                directory = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new File(dirChecked[4] ? dirPaths[4] : getNamedDirPath(documentsDirName)) : null;
                break;
            case 1:
                directory = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new File(dirChecked[1] ? dirPaths[1] : getNamedDirPath(moviesDirName)) : null;
                break;
            case 2:
                directory = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new File(dirChecked[2] ? dirPaths[2] : getNamedDirPath(picturesDirName)) : null;
                break;
            case 3:
                directory = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new File(dirChecked[3] ? dirPaths[3] : getNamedDirPath("Temp")) : null;
                break;
            default:
                directory = null;
                break;
        }
        return directory;
    }

    /**
     * Fills slot 0 from getAppStorageDir and derives the other slots from it. Each of slots 1 to 5
     * is then verified with ensureWritableDir, falling back first to an appName folder inside the
     * matching public directory and then to baseDirPath. The last fallback is assigned without a
     * check.
     */
    public static void initDirectories() {
        dirPaths[0] = getAppStorageDir();
        if(dirPaths[0] == null) {
            dirPaths[4] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
            // No app root was found, so slot 0 becomes the parent of the public Documents folder,
            // and slot 4 is the Documents folder itself without an appName subfolder.
            dirPaths[0] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getParent();
            dirPaths[1] = joinPaths(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath(), appName);
            dirPaths[2] = joinPaths(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), appName);
            dirPaths[5] = joinPaths(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), appName);
            // getCacheDirPath may return "". ensureWritableDir rejects that below, and slot 3 then
            // moves to its fallbacks.
            dirPaths[3] = getCacheDirPath();
        }
        else {
            dirPaths[1] = joinPaths(dirPaths[0], moviesDirName);
            dirPaths[2] = joinPaths(dirPaths[0], picturesDirName);
            dirPaths[3] = joinPaths(dirPaths[0], "Temp");
            dirPaths[4] = joinPaths(dirPaths[0], documentsDirName);
            dirPaths[5] = joinPaths(dirPaths[0], downloadsDirName);
        }
        if (!ensureWritableDir(dirPaths[1])) {
            dirPaths[1] = joinPaths(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath(), appName);
            if (!ensureWritableDir(dirPaths[1]))
                dirPaths[1] = joinPaths(FileSystemUtil.baseDirPath, moviesDirName);
        }
        if (!ensureWritableDir(dirPaths[2])) {
            dirPaths[2] = joinPaths(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), appName);
            if (!ensureWritableDir(dirPaths[2]))
                dirPaths[2] = joinPaths(FileSystemUtil.baseDirPath, picturesDirName);
        }
        if (!ensureWritableDir(dirPaths[3])) {
            // Temp's first fallback is the download cache directory itself, not an appName folder
            // under it.
            dirPaths[3] = Environment.getDownloadCacheDirectory().getAbsolutePath();
            if (!ensureWritableDir(dirPaths[3]))
                dirPaths[3] = joinPaths(FileSystemUtil.baseDirPath, "Temp");
        }
        if (!ensureWritableDir(dirPaths[4])) {
            dirPaths[4] = joinPaths(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath(), appName);
            if (!ensureWritableDir(dirPaths[4]))
                dirPaths[4] = joinPaths(FileSystemUtil.baseDirPath, documentsDirName);
        }
        if (!ensureWritableDir(dirPaths[5])) {
            dirPaths[5] = joinPaths(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), appName);
            if (!ensureWritableDir(dirPaths[5]))
                dirPaths[5] = joinPaths(FileSystemUtil.baseDirPath, downloadsDirName);
        }
    }

    /**
     * Gives each of slots 1 to 5 whose flag is still false a subfolder of getFilesDir named after
     * the slot. isWritableDir creates the folder, and ensureWritableDir checks it again under the
     * rules for the current platform level. Only when both pass are the path and its flag updated
     * together; otherwise the slot keeps its earlier path and stays unchecked. Slot 0 is never
     * touched here.
     */
    public static void initFilesDirFallbacks() {
        Context context = ApplicationContextProvider.getAppContext();
        if (!dirChecked[1]) {
            File dummy = new File(joinPaths(context.getFilesDir().getAbsolutePath(), moviesDirName));
            if (isWritableDir(dummy)) {
                if (ensureWritableDir(dummy.getAbsolutePath())) {
                    dirPaths[1] = dummy.getAbsolutePath();
                    dirChecked[1] = true;
                }
            }
        }
        if (!dirChecked[2]) {
            File dummy = new File(joinPaths(context.getFilesDir().getAbsolutePath(), picturesDirName));
            if (isWritableDir(dummy)) {
                if (ensureWritableDir(dummy.getAbsolutePath())) {
                    dirPaths[2] = dummy.getAbsolutePath();
                    dirChecked[2] = true;
                }
            }
        }
        if (!dirChecked[3]) {
            File dummy = new File(joinPaths(context.getFilesDir().getAbsolutePath(), "Temp"));
            if (isWritableDir(dummy)) {
                if (ensureWritableDir(dummy.getAbsolutePath())) {
                    dirPaths[3] = dummy.getAbsolutePath();
                    dirChecked[3] = true;
                }
            }
        }
        if (!dirChecked[4]) {
            File dummy = new File(joinPaths(context.getFilesDir().getAbsolutePath(), documentsDirName));
            if (isWritableDir(dummy)) {
                if (ensureWritableDir(dummy.getAbsolutePath())) {
                    dirPaths[4] = dummy.getAbsolutePath();
                    dirChecked[4] = true;
                }
            }
        }
        if (!dirChecked[5]) {
            File dummy = new File(joinPaths(context.getFilesDir().getAbsolutePath(), downloadsDirName));
            if (isWritableDir(dummy)) {
                if (ensureWritableDir(dummy.getAbsolutePath())) {
                    dirPaths[5] = dummy.getAbsolutePath();
                    dirChecked[5] = true;
                }
            }
        }
    }

    /**
     * Differs from initDirectories in three ways. When getAppStorageDir returns null, slots 1 to 5
     * keep the values an earlier initializer left. Slot 0 is then replaced by data dir plus
     * appName whatever was found. The first fallback for most slots is that new slot 0 rather than
     * a public folder.
     */
    public static void initDirectoriesLegacy() {
        dirPaths[0] = getAppStorageDir();
        if (dirPaths[0] != null) {
            dirPaths[1] = joinPaths(dirPaths[0], moviesDirName);
            dirPaths[2] = joinPaths(dirPaths[0], picturesDirName);
            dirPaths[3] = joinPaths(dirPaths[0], "Temp");
            dirPaths[5] = joinPaths(dirPaths[0], downloadsDirName);
            dirPaths[4] = joinPaths(dirPaths[0], documentsDirName);
        }
        // This runs after the subfolders were derived, so slot 0's new value only feeds the
        // fallbacks below. It does not change the paths already built from getAppStorageDir.
        dirPaths[0] = joinPaths(Environment.getDataDirectory().getAbsolutePath(), appName);

        // A null slot, possible when nothing was assigned before, is blank for ensureWritableDir,
        // so it moves straight to the fallbacks.
        if (!ensureWritableDir(dirPaths[1])) {
            dirPaths[1] = joinPaths(dirPaths[0], moviesDirName);
            if (!ensureWritableDir(dirPaths[1])) {
                dirPaths[1] = joinPaths(FileSystemUtil.baseDirPath, moviesDirName);
            }
        }
        if (!ensureWritableDir(dirPaths[2])) {
            dirPaths[2] = joinPaths(dirPaths[0], picturesDirName);
            if (!ensureWritableDir(dirPaths[2])) {
                dirPaths[2] = joinPaths(FileSystemUtil.baseDirPath, picturesDirName);
            }
        }
        if (!ensureWritableDir(dirPaths[3])) {
            dirPaths[3] = Environment.getDownloadCacheDirectory().getAbsolutePath();
            if (!ensureWritableDir(dirPaths[3])) {
                dirPaths[3] = joinPaths(FileSystemUtil.baseDirPath, "Temp");
            }
        }
        if (!ensureWritableDir(dirPaths[5])) {
            // Here Downloads and Documents fall back to the public folders themselves rather than
            // to an appName subfolder as in initDirectories.
            dirPaths[5] = Environment.getExternalStoragePublicDirectory(downloadsDirName).getAbsolutePath();
            if (!ensureWritableDir(dirPaths[5])) {
                dirPaths[5] = joinPaths(FileSystemUtil.baseDirPath, downloadsDirName);
            }
        }
        if (!ensureWritableDir(dirPaths[4])) {
            dirPaths[4] = Environment.getExternalStoragePublicDirectory(documentsDirName).getAbsolutePath();
            if (!ensureWritableDir(dirPaths[4])) {
                dirPaths[4] = joinPaths(FileSystemUtil.baseDirPath, documentsDirName);
            }
        }
    }

    /**
     * Below Q it creates the directory if needed and requires canWrite. From Q on it neither
     * creates anything nor checks writability: it only requires an existing directory. A blank
     * path or any thrown Throwable gives false.
     */
    public static boolean ensureWritableDir(String targetPath) {
        if (StringUtil.isBlank(targetPath)) {
            return false;
        }
        File target = new File(targetPath);
        try {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? ((target.mkdirs() || target.isDirectory()) && target.canWrite()) : target.exists() && target.isDirectory();
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * A File whose answers depend on two markers. A non-null targetFilename together with a slot
     * other than -1 makes the Q+ overrides consult MediaStore. A non-null persistedFileUri means
     * the content was copied there, and the recorded name, length and URI then take precedence.
     */
    public static class IntelliFile extends File {
        /**
         * Captured once when IntelliFile loads and shared by every instance and by
         * PersistRunnable.
         */
        public static final ContentResolver resolver = ApplicationContextProvider.getAppContext().getContentResolver();
        private final int targetDirectory;
        @Nullable
        private String targetFilename = null;
        private String persistedFileName;
        private Long persistedFileLength;
        /**
         * Volatile because persistToMediaStore can run on another thread through handle, while the
         * overrides read this field to choose their branch.
         */
        private volatile Uri persistedFileUri;

        /**
         * The path is the chosen slot directory plus filename. A null directory leaves just the
         * filename, since File treats a null parent as absent. The stored slot is -1 and
         * targetFilename stays null, so the overrides behave like plain File until the persisted
         * fields are set.
         */
        public IntelliFile(int targetDirectory, String filename) {
            super(getDirectoryFile(targetDirectory), filename);
            this.targetDirectory = -1;
        }

        /**
         * The local path is dir itself; filename is kept only as targetFilename and is not
         * appended. Slot 4 routes MediaStore lookups to the Files collection and persistence to
         * Documents.
         */
        public IntelliFile(@NonNull File dir, @NonNull String filename) {
            super(dir.getAbsolutePath());
            this.targetFilename = filename;
            this.targetDirectory = 4;
        }

        public static int getTargetDirectory(IntelliFile file) {
            return file.targetDirectory;
        }

        public static String getTargetFilename(IntelliFile file) {
            return file.targetFilename;
        }

        /**
         * persistToMediaStore calls these setters in the order name, length, URI. The overrides
         * test the URI first, so by the time it becomes visible the name and length are already in
         * place.
         */
        public static void setPersistedFileName(IntelliFile file, String name) {
            file.persistedFileName = name;
        }

        public static void setPersistedFileLength(IntelliFile file, Long len) {
            file.persistedFileLength = len;
        }

        public static void setPersistedFileUri(IntelliFile file, Uri uri) {
            file.persistedFileUri = uri;
        }

        /**
         * Acts only on Q and later, and only for a file that has a target name and is not yet
         * persisted. The copy runs on the calling thread; on failure persistedFileUri stays null
         * and a later call tries again.
         */
        public static void persistIfNeeded(IntelliFile f) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (f.targetFilename != null && f.persistedFileUri == null) {
                    new PersistRunnable();
                    PersistRunnable.persistToMediaStore(f);

                    if (f.persistedFileUri != null) {
                        f.getName();
                    } else {
                        f.getName();
                    }
                }
            }
        }

        @NonNull
        @RequiresApi(api = 29)
        public static Uri getContentUriForType(int targetDirectory) {
            switch (targetDirectory) {
                case 1:
                    return MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                case 2:
                    return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                default:
                    return MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
            }
        }

        @NonNull
        public static String guessMimeType(File file, String targetFilename) {
            String mimeType = null;
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                mimeType = URLConnection.guessContentTypeFromStream(stream);
            } catch(IOException e) {
                e.printStackTrace();
            } finally {
                // closeQuietly accepts the null left when opening the stream failed.
                IntelliFile.closeQuietly(stream);
            }
            if(mimeType == null)
                mimeType = URLConnection.guessContentTypeFromName(targetFilename);
            return mimeType;
        }

        /**
         * A null argument is ignored, and any Throwable from close is swallowed so the caller's
         * own exception or result is kept.
         */
        public static void closeQuietly(Closeable s) {
            if(s != null) {
                try {
                    s.close();
                } catch (Throwable th) {
                    //ignore
                }
            }
        }

        @Override
        @NonNull
        public final String getName() {
            if (persistedFileUri != null && persistedFileName != null) {
                return persistedFileName;
            }
            return super.getName();
        }

        @Override
        @Nullable
        public final String getParent() {
            if (persistedFileUri != null) {
                File dirFile = getDirectoryFile(targetDirectory);
                return dirFile != null ? dirFile.getAbsolutePath() : null;
            }
            return super.getParent();
        }

        @Override
        @NonNull
        public final File getAbsoluteFile() {
            if (persistedFileUri != null) {
                throw new IllegalStateException();
            }
            return super.getAbsoluteFile();
        }

        @Override
        @NonNull
        public final String getAbsolutePath() {
            if (persistedFileUri != null) {
                persistedFileUri.getPath();
            }
            return super.getAbsolutePath();
        }

        @Override
        @NonNull
        public final File getCanonicalFile() throws IOException {
            if (persistedFileUri != null) {
                throw new IllegalStateException();
            }
            return super.getCanonicalFile();
        }

        @Override
        @NonNull
        public final String getCanonicalPath() throws IOException {
            if (persistedFileUri != null) {
                throw new IllegalStateException();
            }
            return super.getCanonicalPath();
        }

        @Override
        @NonNull
        public final String getPath() {
            if (persistedFileUri != null) {
                return persistedFileUri.toString();
            }
            return super.getPath();
        }

        /**
         * On Q and later, reports writable without touching the disk when the file is persisted or
         * has both a target name and a slot. The first constructor's -1 slot needs persistence for
         * this.
         */
        @Override
        public final boolean canWrite() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (persistedFileUri != null
                        || (targetFilename != null
                        && targetDirectory != -1)) {
                    return true;
                }
            }
            return super.canWrite();
        }

        @Override
        public final boolean canRead() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (persistedFileUri != null) {
                    return true;
                }
                if (targetFilename != null) {
                    return exists();
                }
            }
            return super.canRead();
        }

        @Override
        public final boolean delete() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && targetFilename != null) {
                if (targetDirectory != 3 && targetDirectory != -1) {
                    Uri contentUri = getContentUriForType(targetDirectory);
                    String[] columns = new String[3];
                    switch (targetDirectory) {
                        case 1:
                            columns[0] = MediaStore.Video.Media.TITLE;
                            columns[1] = MediaStore.Video.Media.DISPLAY_NAME;
                            break;
                        case 2:
                            columns[0] = MediaStore.Images.Media.TITLE;
                            columns[1] = MediaStore.Images.Media.DISPLAY_NAME;
                            break;
                        default:
                            columns[0] = MediaStore.Files.FileColumns.TITLE;
                            columns[1] = MediaStore.Files.FileColumns.DISPLAY_NAME;
                            break;
                    }
                    String selection = columns[0] + "=? OR " + columns[1] + "=?";
                    String[] selectionArgs = new String[]{targetFilename, targetFilename};
                    int deleted = ApplicationContextProvider.getAppContext().getContentResolver().delete(contentUri, selection, selectionArgs);
                    return deleted > 0;
                }
            }
            return super.delete();
        }

        @Override
        public final boolean isDirectory() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (targetDirectory != -1 && targetFilename != null) {
                    throw null;
                }
            }
            return super.isDirectory();
        }

        @Override
        public final boolean isFile() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (targetDirectory != -1 && targetFilename != null) {
                    throw null;
                }
            }
            return super.isFile();
        }

        @Override
        public final long length() {
            if (persistedFileUri != null && persistedFileLength != null) {
                return persistedFileLength;
            }
            if (targetDirectory != -1 && targetFilename != null) {
                String filename = targetFilename;
                // The SIZE column is added to the projection and read by name. When the value is
                // null, execution falls through to return 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && targetDirectory != 3 && targetDirectory != -1) {
                    Uri contentUri = getContentUriForType(targetDirectory);
                    String[] projection = new String[3];
                    switch (targetDirectory) {
                        case 1:
                            projection[0] = MediaStore.Video.Media.TITLE;
                            projection[1] = MediaStore.Video.Media.DISPLAY_NAME;
                            break;
                        case 2:
                            projection[0] = MediaStore.Images.Media.TITLE;
                            projection[1] = MediaStore.Images.Media.DISPLAY_NAME;
                            break;
                        default:
                            projection[0] = MediaStore.Files.FileColumns.TITLE;
                            projection[1] = MediaStore.Files.FileColumns.DISPLAY_NAME;
                            break;
                    }
                    projection[2] = MediaStore.MediaColumns.SIZE;
                    String selection = projection[0] + "= ? OR " + projection[1] + "= ?";
                    String[] selectionArgs = new String[]{filename, filename};
                    // A null cancellation signal makes the query uncancellable. Any exception is
                    // swallowed, and the method returns 0 as if nothing matched.
                    try (Cursor cursor = ContentResolverCompat.query(ApplicationContextProvider.getAppContext().getContentResolver(), contentUri, projection, selection, selectionArgs, null, (CancellationSignal) null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            // Only the first matching row counts when several share the name.
                            int idx = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                            if (!cursor.isNull(idx)) {
                                return cursor.getLong(idx);
                            }
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                } else {
                    File dir = getDirectoryFile(targetDirectory);
                    if (dir != null && dir.exists()) {
                        return new File(dir.getPath(), filename).length();
                    }
                }
                return 0L;
            }
            return super.length();
        }

        @Override
        @Nullable
        public final String[] list() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (targetDirectory != -1) {
                    ArrayList<String> names = new ArrayList<>();
                    Uri uri = getContentUriForType(targetDirectory);
                    try (Cursor cursor = ApplicationContextProvider.getAppContext().getContentResolver().query(uri, null, null, null, null, null)) {
                        while (cursor != null && cursor.moveToNext()) {
                            String name = null;
                            // The Video DISPLAY_NAME constant is the same column name shared by
                            // all MediaStore collections, so it also works for images and files.
                            int idx = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                            if (idx >= 0) {
                                name = cursor.getString(idx);
                            }
                            if (name != null) {
                                names.add(name);
                            }
                        }
                    }
                    String[] result = new String[names.size()];
                    return names.toArray(result);
                }
            }
            return super.list();
        }

        @Override
        public final boolean exists() {
            if (persistedFileUri != null) {
                return true;
            }
            String filename = targetFilename;
            if (filename != null) {
                boolean result = false;
                File dir = getDirectoryFile(targetDirectory);
                if (dir != null && dir.exists()) {
                    File file = new File(dir.getPath(), filename);
                    result = file.exists();
                }
                if (!result) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (targetDirectory != 3 && targetDirectory != -1) {
                            Uri contentUri = getContentUriForType(targetDirectory);
                            String[] projection = new String[2];

                            switch (targetDirectory) {
                                case 1: {
                                    projection[0] = MediaStore.Video.Media.TITLE;
                                    projection[1] = MediaStore.Video.Media.DISPLAY_NAME;
                                    break;
                                }
                                case 2: {
                                    projection[0] = MediaStore.Images.Media.TITLE;
                                    projection[1] = MediaStore.Images.Media.DISPLAY_NAME;
                                    break;
                                }
                                default: {
                                    projection[0] = MediaStore.Files.FileColumns.TITLE;
                                    projection[1] = MediaStore.Files.FileColumns.DISPLAY_NAME;
                                    break;
                                }
                            }
                            String filenames = projection[0] + "= ? OR " + projection[1] + "= ?";
                            String[] selectionArgs = new String[]{filename, filename};
                            // Query failures are swallowed, leaving result false.
                            try (Cursor cursor = ContentResolverCompat.query(ApplicationContextProvider.getAppContext().getContentResolver(), contentUri, projection, filenames, selectionArgs, null, (CancellationSignal) null)) {
                                if (cursor != null) {
                                    result = cursor.moveToFirst();
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    }
                }
                return result;
            }
            return super.exists();
        }

        /**
         * Before persisting, or before Q, this writes to the local file through
         * IntelliOutputStream, whose close may start a release task. After persisting, it opens
         * the content URI's descriptor in mode "wt".
         */
        @NonNull
        public final FileOutputStream openOutputStream() throws FileNotFoundException {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Until the content is persisted, writes go to the local file.
                if (persistedFileUri == null) {
                    return new IntelliOutputStream(this);
                }
                Uri uri = persistedFileUri;
                FileDescriptor fileDescriptor = null;
                if (uri != null) {
                    ParcelFileDescriptor parcelDescriptor;
                    if (persistedFileUri != null) {
                        try {
                            // Mode "wt" opens the MediaStore item for writing and truncates its
                            // existing content.
                            parcelDescriptor = resolver.openFileDescriptor(persistedFileUri, "wt");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            parcelDescriptor = null;
                        }
                    } else {
                        try {
                            parcelDescriptor = ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            parcelDescriptor = null;
                        }
                    }
                    if (parcelDescriptor != null) {
                        fileDescriptor = parcelDescriptor.getFileDescriptor();
                    }
                }
                // When no descriptor could be opened, the local-file stream below is used instead.
                if (fileDescriptor != null) {
                    return new FileOutputStream(fileDescriptor);
                }
            }
            return new IntelliOutputStream(this);
        }

        @Override
        @NonNull
        public final String toString() {
            StringBuilder result = new StringBuilder("IntelliFile: ").append(super.getAbsolutePath());
            String persistedSuffix;
            if (persistedFileUri != null) {
                String dirPath;
                switch (targetDirectory) {
                    case -1:
                        dirPath = getCacheDirPath();
                        break;
                    case 1:
                        dirPath = dirChecked[1] ? dirPaths[1] : getNamedDirPath(moviesDirName);
                        break;
                    case 2:
                        dirPath = dirChecked[2] ? dirPaths[2] : getNamedDirPath(picturesDirName);
                        break;
                    case 3:
                        dirPath = dirChecked[3] ? dirPaths[3] : getNamedDirPath("Temp");
                        break;
                    case 4:
                        dirPath = dirChecked[4] ? dirPaths[4] : getNamedDirPath(documentsDirName);
                        break;
                    case 5:
                        dirPath = dirChecked[5] ? dirPaths[5] : getNamedDirPath(downloadsDirName);
                        break;
                    default:
                        dirPath = null;
                        break;
                }
                if (StringUtil.isBlank(dirPath)) {
                    throw new IllegalArgumentException("directory");
                }
                StringBuilder path = new StringBuilder(File.separatorChar + StringUtil.trimChars(dirPath, File.separatorChar));
                if (StringUtil.isBlank(targetFilename)) {
                    throw new IllegalArgumentException("append");
                }
                path.append(File.separatorChar).append(StringUtil.trimChars(targetFilename, File.separatorChar));
                persistedSuffix = " (" + path + ")";
            } else {
                persistedSuffix = "";
            }
            return result.append(persistedSuffix).toString();
        }

        @RequiresApi(api = Build.VERSION_CODES.Q)
        public static final class PersistRunnable implements ParametrizedRunnable {
            public final StoppableThread thread = StoppableThread.create(RunnableFactory.createRunnable(this, null));

            /**
             * Acts only for slots 1, 2, 4 and 5; a null item and every other slot, including 3 and
             * -1, are ignored. It inserts a pending row, copies the local bytes into it with an 8
             * KiB buffer, clears the pending flag, and records the result on the item. Every
             * failure is printed rather than thrown, so callers learn the outcome only from
             * persistedFileUri.
             */
            public static void persistToMediaStore(IntelliFile item) {
                if (item == null) {
                    return;
                }

                int targetDirectory = IntelliFile.getTargetDirectory(item);
                String targetFilename = IntelliFile.getTargetFilename(item);
                if (targetDirectory == 1 || targetDirectory == 2 || targetDirectory == 4 || targetDirectory == 5) {
                    // For slots 1 and 2 this derived value becomes DISPLAY_NAME, while TITLE keeps
                    // the full targetFilename. Slots 4 and 5 use the full name for both.
                    String name = StringUtil.substringBeforeLast(targetFilename, ".", false);
                    ContentValues values = null;
                    try {
                        if (targetDirectory == 1) {
                            values = new ContentValues();
                            values.put(MediaStore.Video.Media.RELATIVE_PATH, moviesDirName);
                            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                            values.put(MediaStore.Video.Media.TITLE, targetFilename);
                            values.put(MediaStore.Video.Media.ALBUM, appName);
                            values.put(MediaStore.Video.Media.MIME_TYPE, IntelliFile.guessMimeType(item, targetFilename));
                            // MediaStore stores DATE_ADDED in seconds and DATE_TAKEN in
                            // milliseconds, hence the division by 1000 on one line only.
                            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                            // IS_PENDING 1 keeps the new row hidden from other apps until it is
                            // cleared after the copy.
                            values.put(MediaStore.Video.Media.IS_PENDING, 1);
                        } else if (targetDirectory == 2) {
                            values = new ContentValues();
                            values.put(MediaStore.Video.Media.RELATIVE_PATH, picturesDirName);
                            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                            values.put(MediaStore.Video.Media.TITLE, targetFilename);
                            values.put(MediaStore.Video.Media.MIME_TYPE, IntelliFile.guessMimeType(item, targetFilename));
                            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                            values.put(MediaStore.Video.Media.IS_PENDING, 1);
                        } else if (targetDirectory == 4) {
                            values = new ContentValues();
                            values.put(MediaStore.Video.Media.RELATIVE_PATH, documentsDirName);
                            values.put(MediaStore.Video.Media.DISPLAY_NAME, targetFilename);
                            values.put(MediaStore.Video.Media.TITLE, targetFilename);
                            values.put(MediaStore.Video.Media.MIME_TYPE, IntelliFile.guessMimeType(item, targetFilename));
                            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                            values.put(MediaStore.Video.Media.IS_PENDING, 1);
                        } else if (targetDirectory == 5) {
                            values = new ContentValues();
                            values.put(MediaStore.Video.Media.RELATIVE_PATH, downloadsDirName);
                            values.put(MediaStore.Video.Media.DISPLAY_NAME, targetFilename);
                            values.put(MediaStore.Video.Media.TITLE, targetFilename);
                            values.put(MediaStore.Video.Media.MIME_TYPE, IntelliFile.guessMimeType(item, targetFilename));
                            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                            values.put(MediaStore.Video.Media.IS_PENDING, 1);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // IS_DOWNLOAD is available only from Android R on.
                                values.put(MediaStore.MediaColumns.IS_DOWNLOAD, 1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Slots 4 and 5 insert into the general Files collection; RELATIVE_PATH
                        // places them under Documents or Download.
                        Uri uri = IntelliFile.resolver.insert(IntelliFile.getContentUriForType(targetDirectory), values);
                        if (uri != null) {
                            OutputStream os = IntelliFile.resolver.openOutputStream(uri);
                            if (os != null) {
                                // The local file must be opened before setPersistedFileUri runs,
                                // because once a URI is set getPath returns the URI string and
                                // FileInputStream would open the wrong path.
                                InputStream is = new FileInputStream(item);
                                // success is cleared by a failed copy or a failed pending-flag
                                // update.
                                boolean success = true;
                                try {
                                    byte[] buf = new byte[8192];
                                    int len;
                                    // read returns -1 at end of stream, which ends the loop. It
                                    // returns 0 only for an empty buffer, which cannot happen with
                                    // this 8192-byte array.
                                    while ((len = is.read(buf)) > 0) {
                                        os.write(buf, 0, len);
                                    }
                                    // Closing inside the try turns a failed flush into an
                                    // IOException that clears success. The closeQuietly calls in
                                    // finally then cover both streams whether or not this line was
                                    // reached.
                                    os.close();
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    success = false;
                                } finally {
                                    IntelliFile.closeQuietly(os);
                                    IntelliFile.closeQuietly(is);
                                }
                                try {
                                    // values is reused for the update and holds only IS_PENDING 0
                                    // after clear. After a failed copy the update is skipped and
                                    // the inserted row remains pending.
                                    values.clear();
                                    values.put(MediaStore.Video.Media.IS_PENDING, 0);
                                    if (success) {
                                        ApplicationContextProvider.getAppContext().getContentResolver().update(uri, values, null, null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    success = false;
                                }
                                if (success) {
                                    IntelliFile.setPersistedFileName(item, targetFilename);
                                    // length is read before the URI is set, so it takes the
                                    // unpersisted branch. For the second constructor's slot 4 on
                                    // Q, that queries MediaStore for the row just written.
                                    IntelliFile.setPersistedFileLength(item, item.length());
                                    IntelliFile.setPersistedFileUri(item, uri);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public final void handle(Object obj) {
                // Any argument that is not an IntelliFile makes the cast throw ClassCastException.
                persistToMediaStore((IntelliFile) obj);
            }
        }
    }

    /**
     * A FileOutputStream that truncates the local file, since append is false, and on Q and later
     * schedules a FileReleaseTask when it closes.
     */
    public static final class IntelliOutputStream extends FileOutputStream implements AutoCloseable {
        public static final int defaultMode = 0;
        public final IntelliFile file;

        public IntelliOutputStream(IntelliFile file) throws FileNotFoundException {
            super(file, false);
            this.file = file;
        }

        @Override
        public final void close() throws IOException {
            IntelliFile file = this.file;
            try {
                super.close();
            } catch (Throwable e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // A close failure schedules the task with code 1 and then rethrows the
                    // original error; a clean close uses code 0.
                    Async.runAsync(new FileReleaseTask(file, 1));
                }
                throw e;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Async.runAsync(new FileReleaseTask(file, 0));
            }
        }
    }
}
