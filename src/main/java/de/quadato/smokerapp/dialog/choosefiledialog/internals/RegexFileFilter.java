/*
 * File filter for the chooser that accepts every directory, so browsing remains possible, and only
 * spreadsheet files by name.
 */
package de.quadato.smokerapp.dialog.choosefiledialog.internals;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Lets directories and the Excel files a building can be imported from through; the int gives
 * the pattern's flags.
 */
public final class RegexFileFilter implements FileFilter {

    public final Pattern pattern;

    public RegexFileFilter(final int flags) {
        // CASE_INSENSITIVE is always added to the caller's flags, so REPORT.XLSX matches. "xlsx?"
        // means .xls or .xlsx, and matches() needs the whole name to fit.
        this.pattern = Pattern.compile(".*\\.xlsx?", flags | Pattern.CASE_INSENSITIVE);
    }

    @Override
    public final boolean accept(final File file) {
        return file.isDirectory() || this.pattern.matcher(file.getName()).matches();
    }
}
