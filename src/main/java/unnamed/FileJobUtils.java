/*
 * Unrelated static one-line wrappers that build relative paths, set job constraints on a
 * JobInfo.Builder, create a delete failure exception and make a NumberPicker focusable.
 */
package unnamed;

import android.app.job.JobInfo;
import android.view.View;

import de.quadato.views.numberpicker.NumberPicker;

import java.nio.file.FileSystemException;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FileJobUtils {
    public static Path pathWithParent(String[] more) {
        // With more = {"a", "b"} this yields the relative path ../a/b.
        return Paths.get("..", more);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static FileSystemException newDeleteFailureException() {
        // The message points to suppressed exceptions, but the returned exception carries none
        // until a caller adds them with addSuppressed.
        return new FileSystemException("Failed to delete one or more files. See suppressed exceptions for details.");
    }

    public static Path pathOf(String[] more) {
        // The empty first element adds nothing, so {"a", "b"} yields a/b.
        return Paths.get("", more);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void makeFocusable(NumberPicker numberPicker) {
        numberPicker.setFocusable(View.FOCUSABLE);
    }
}
