/*
 * Its static NOTIFIER turns a notification code plus an IterableChanges record into the matching
 * OnIterableChangedCallback method. A caller builds the record with acquire and passes it with the
 * code to the registry's notifyCallbacks. CallbackRegistry itself keeps the callbacks and performs
 * the delivery.
 */
package de.quadato.common.collections.observable;

import androidx.databinding.CallbackRegistry;

/**
 * Keeps the callbacks of an ObservableIterable and notifies them. The notification codes are
 * those of ListChangeRegistry: 0 all changed, 1 range changed, 2 inserted, 3 moved, 4 removed.
 */
public class IterableChangeRegistry extends CallbackRegistry<ObservableIterable.OnIterableChangedCallback, ObservableIterable, IterableChangeRegistry.IterableChanges> {
    private static final NotifierCallback<ObservableIterable.OnIterableChangedCallback, ObservableIterable, IterableChanges> NOTIFIER =
            new NotifierCallback<ObservableIterable.OnIterableChangedCallback, ObservableIterable, IterableChanges>() {
                @Override
                public void onNotifyCallback(ObservableIterable.OnIterableChangedCallback callback, ObservableIterable sender, int notificationType, IterableChanges changes) {
                    // Any code outside 1 to 4, including 0, falls to default and reports a full
                    // change with the sender; the changes argument is then never read.
                    switch (notificationType) {
                        case 1:
                            callback.onItemRangeChanged(changes.start, changes.count);
                            break;
                        case 2:
                            callback.onItemRangeInserted(changes.start, changes.count);
                            break;
                        case 3:
                            // Only a move reads to; for example, moving 2 items from position 5 to
                            // 8 uses the record (5, 8, 2).
                            callback.onItemRangeMoved(changes.start, changes.to, changes.count);
                            break;
                        case 4:
                            callback.onItemRangeRemoved(changes.start, changes.count);
                            break;
                        default:
                            callback.onChanged(sender);
                            break;
                    }
                }
            };

    /**
     * The range of one change: its start, the target of a move and the item count.
     */
    public static final class IterableChanges {
        public final int start;
        /**
         * Ignored for every code except the move code 3.
         */
        public final int to;
        public final int count;

        public IterableChanges(int start, int to, int count) {
            this.start = start;
            this.to = to;
            this.count = count;
        }
    }

    public IterableChangeRegistry() {
        super(NOTIFIER);
    }

    /**
     * Always allocates a new record, since nothing is pooled, so no release call has to follow it.
     */
    public static IterableChanges acquire(int start, int to, int count) {
        return new IterableChanges(start, to, count);
    }
}
