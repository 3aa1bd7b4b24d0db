package de.quadato.common.io;

/**
 * This runnable hands an IntelliFile over to
 * FileSystemUtil.IntelliFile#persistIfNeeded.
 *
 */
public final class FileReleaseTask implements Runnable {
    public final int mode;
    public final FileSystemUtil.IntelliFile file;

    public FileReleaseTask(FileSystemUtil.IntelliFile f, int md) {
        mode = md;
        file = f;
    }
    @Override
    public void run() {
        // Every mode value takes the default branch, so mode does not currently change behaviour.
        switch (mode) {
            default:
                // Touches IntelliOutputStream so that its static state is set up.
                int defaultMode = FileSystemUtil.IntelliOutputStream.defaultMode;
                // The file is persisted only if needed, as the helper decides, whatever mode was
                // passed.
                FileSystemUtil.IntelliFile.persistIfNeeded(file);
        }
    }
}
