/*
 * Template entry for a file import, shown next to the server templates. Its uuid is the file path
 * set through setFullPath, and equality and hashing use that path. Its description is the first
 * two letters of the app locale's language, uppercased: "de" gives "DE", and "fil" gives "FI".
 */
package de.quadato.smokerapp.fragments.newlocation;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.globalization.Strings;
import de.quadato.iotapi.location.ITemplate;
import de.quadato.iotapi.location.StructureIcon;
import de.quadato.iotapi.location.TemplateEntry;
import de.quadato.smokerapp.R;

import java.util.Objects;

public final class CustomTemplateEntry implements TemplateEntry {

    private String fullPath;
    private final String description;

    public CustomTemplateEntry() {
        String language = AppSettings.getLocale().getLanguage();
        description = (language.length() > 2 ? language.substring(0, 2) : language).toUpperCase();
    }

    public final void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    @NonNull
    @Override
    public final String getType() {
        return Strings.getString(R.string.import_file);
    }

    @NonNull
    @Override
    public final String getDescription() {
        return description;
    }

    @NonNull
    @Override
    public final StructureIcon getIcon() {
        return StructureIcon.None;
    }

    @NonNull
    @Override
    public final String getUuid() {
        // Returns null until setFullPath has been called, despite the NonNull annotation.
        return fullPath;
    }

    @NonNull
    @Override
    public final String toString() {
        return String.format("%s: %s {%s}", "CustomTemplateEntry", getType(), fullPath);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ITemplate)) return false;
        ITemplate other = (ITemplate) o;
        // Matches any ITemplate whose uuid equals this path; two entries with no path set are
        // equal.
        return Objects.equals(fullPath, other.getUuid());
    }

    @Override
    public final int hashCode() {
        return Objects.hash(fullPath);
    }
}
