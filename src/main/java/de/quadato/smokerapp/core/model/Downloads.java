/*
 * Maps string identifiers to system DownloadManager ids and answers whether a tracked download is
 * still pending, running or paused by scanning the download manager's rows. isDownloading and
 * removeFinishedDownloads both drop entries whose row reports success or failure, and the latter
 * notifies data-binding observers when it dropped any. Map access goes through the map's sync
 * lock, and refreshAllowed keeps removeFinishedDownloads from overlapping itself. After dispose,
 * both methods return false.
 */
package de.quadato.smokerapp.core.model;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import androidx.databinding.BaseObservable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.util.StringUtil;

import java.util.concurrent.atomic.AtomicBoolean;

final class Downloads extends BaseObservable implements ActiveDownloads {

    /**
     * The key is the identifier callers ask about, and the value is the DownloadManager id.
     * removeFinishedDownloads needs the reverse lookup this map provides.
     */
    public final ConcurrentDoubleLinkedHashMap<String, Long> downloadIds = new ConcurrentDoubleLinkedHashMap<String, Long>();
    public final AtomicBoolean refreshAllowed = new AtomicBoolean(true);
    public boolean disposed = false;

    public Downloads() {
    }

    @Override
    public final boolean isDownloading(final String identifier) {
        if (this.disposed)
            return false;

        final boolean downloadInfoExists;
        final Long   transferIdLong;
        // Reading containsKey and get under one lock keeps the pair consistent with concurrent
        // removals.
        synchronized(this.downloadIds.getSyncLock()) {
            downloadInfoExists = this.downloadIds.containsKey(identifier);
            transferIdLong = downloadInfoExists ? this.downloadIds.get(identifier) : null;
        }

        // Unknown identifiers, and entries stored with a null id, count as not downloading.
        if (!downloadInfoExists || (transferIdLong == null))
            return false;

        final long transferId = transferIdLong;
        final DownloadManager manager = (DownloadManager)ApplicationContextProvider.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The query has no filter, so every known download is scanned until the id matches. With
        // no match the loop ends and false is returned.
        final DownloadManager.Query query = new DownloadManager.Query();
        try (final Cursor cursor = manager.query(query)) {
            if (cursor.moveToFirst())
                while (!cursor.isAfterLast()) {
                    final int idIndex = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
                    if ((idIndex != -1) && (cursor.getLong(idIndex) == transferId)) {
                        final int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (statusIndex != -1)
                            switch (cursor.getInt(statusIndex)) {
                                case DownloadManager.STATUS_PENDING:
                                case DownloadManager.STATUS_RUNNING:
                                case DownloadManager.STATUS_PAUSED:
                                    return true;

                                case DownloadManager.STATUS_SUCCESSFUL:
                                case DownloadManager.STATUS_FAILED:
                                    // A finished download is forgotten on first sight, so later
                                    // calls for it return false at the early check.
                                    synchronized(this.downloadIds.getSyncLock()) { this.downloadIds.remove(identifier); }
                                    return false;

                                default:
                                    return false;
                            }
                    }
                    cursor.moveToNext();
                }
        } catch(final Exception ignoreException) {
            // the download is then reported as inactive
            ignoreException.printStackTrace();
        }

        return false;
    }

    @Override
    public final void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            // After dispose, isDownloading always returns false and refreshing does nothing.
            this.downloadIds.clear();
        }
    }

    @Override
    public final boolean removeFinishedDownloads() {
        boolean downloadState = false;
        // getAndSet(false) lets only one caller in. A concurrent or nested call finds false and
        // returns false at once without scanning.
        if (this.refreshAllowed.getAndSet(false)) {
            try {
                if (!this.disposed) {
                    final DownloadManager manager = (DownloadManager)ApplicationContextProvider.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
                    final DownloadManager.Query query = new DownloadManager.Query();
                    try (final Cursor cursor = manager.query(query)) {
                        if (cursor.moveToFirst())
                            while (!cursor.isAfterLast()) {
                                final int idIndex = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
                                if (idIndex != -1) {
                                    final long identifier = cursor.getLong(idIndex);
                                    final String forProgress;
                                    // Looks up the tracked identifier from the DownloadManager id.
                                    // Rows of untracked downloads yield no text and are skipped.
                                    synchronized(this.downloadIds.getSyncLock()) { forProgress = this.downloadIds.getKeyForValue(identifier); }

                                    if (StringUtil.hasText(forProgress)) {
                                        final int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                                        if (statusIndex != -1) {
                                            final int status = cursor.getInt(statusIndex);
                                            // For example, a tracked row with STATUS_SUCCESSFUL is
                                            // removed and the result becomes true, while a
                                            // STATUS_RUNNING row stays in the map.
                                            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED)
                                                synchronized(this.downloadIds.getSyncLock()) {
                                                    this.downloadIds.remove(forProgress);
                                                    downloadState = true;
                                                }
                                        }
                                    }
                                }
                                cursor.moveToNext();
                            }
                    } catch(final Exception ignoreException) {
                        // nothing is removed then
                        ignoreException.printStackTrace();
                    }
                    // Observers are notified once per run, after the scan, and only if at least
                    // one entry was removed.
                    if (downloadState)
                        this.notifyChange();
                }
            } catch (final Throwable ignored) {
                // errors are swallowed so that refreshing is allowed again
            }
            // This line is reached after any swallowed Throwable too, so a failure does not leave
            // the flag false and block later refreshes.
            this.refreshAllowed.set(true);
        }

        return downloadState;
    }
}
