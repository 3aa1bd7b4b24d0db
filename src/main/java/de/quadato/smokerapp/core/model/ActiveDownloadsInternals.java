package de.quadato.smokerapp.core.model;

/**
 * Maintenance of the tracked downloads.
 */
interface ActiveDownloadsInternals {
    /**
     * Removes successful and failed downloads from tracking using their status.
     *
     * @return Whether removed anything.
     */
    boolean removeFinishedDownloads();
}
