package de.quadato.smokerapp.core.model;

import androidx.databinding.Observable;

import de.quadato.common.types.Disposable;

/**
 * Observable tracking of downloads handed to the system download manager.
 */
public interface ActiveDownloads extends ActiveDownloadsInternals, Observable, Disposable {
    /**
     * Returns whether the download registered under the given key is still pending, running or paused.
     *
     * @param identifier Key under which the download is registered
     */
    boolean isDownloading(final String identifier);
}
