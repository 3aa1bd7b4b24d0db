package de.quadato.common.batch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.exceptions.NotImpementedException;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Batch of tasks to execute
 */
public final class Batch {

    /**
     * Handed to onProgress so the receiver decides how the batch goes on after each finished item.
     */
    public interface BatchProgressContinuation {

        /**
         * Abort the complete batch execution and does not retry the current item.
         */
        void cancel();

        /**
         * The current item will be considered as success and the batch will proceed
         * with the next items.
         */
        void continueBatch();

        /**
         * Return the current batch.
         * @return The batch.
         */
        @NonNull
        Batch getBatch();

        /**
         * Get the progress of the running batch.
         */
        @NonNull
        BatchProgress getProgress();

        /**
         * Get the result of the previous item.
         * @return the result
         */
        @NonNull
        BatchItemResult getResult();

        /**
         * Retry the last item if it failed, otherwise continue with the next items.
         */
        void retry();
    }

    /**
     * Progress and completion calls are posted to the main thread, except onComplete, which runs
     * on the thread that delivered the last result.
     */
    public interface BatchProgressCallback {

        /**
         * This method gets called for every finished item, successful or failed,
         * as long as the batch is not completed.
         * @param continuation The progress information that determines whether the batch
         *                     is continued.
         */
        void onProgress(@NonNull BatchProgressContinuation continuation);

        /**
         * This method gets called when the last item of the batch has finished.
         * @param batch The batch that was completed.
         */
        void onComplete(@NonNull Batch batch);

        /**
         * This method gets called when the batch was canceled.
         */
        void onFinished();

    }


    /**
     * Root of the batch that holds the first items.
     */
    public static final class RootItem implements BatchItemExecution, BatchItemBuilder, BatchItem {
        /**
         * Top-level templates in the order they were added; takeNext removes from the front, so
         * each is handed out once.
         */
        public final ArrayList<BatchItemFactory.BatchItemTemplate> items = new ArrayList<>();

        @Override
        public void addTemplate(BatchItemFactory.BatchItemTemplate item) {
            this.items.add(item);
        }

        @Override
        public void setResultCallback(@Nullable OnResultCallback callback) {
            throw new NotImpementedException();
        }

        @Override
        public void execute(@Nullable GenericBatchItem parent) {
            throw new NotImpementedException();
        }

        /**
         * Returns null when no top-level templates remain, which tells the traversal to step back.
         */
        @Override
        public GenericBatchItem takeNext() {
            if(this.items.size() > 0)
                return this.items.remove(0);
            else return null;
        }
    }

    /**
     * The Builder provides the Fluent API to construct a Batch. Each added item
     * yields a new builder for the following step.
     */
    public static final class Builder implements Cloneable {

        public final BatchItem item;
        public final Batch batch;
        public Builder() {
            this.batch = new Batch();
            this.item = this.batch.rootItem;
        }

        @Override
        @NonNull
        public Object clone() throws CloneNotSupportedException {
            return new Builder(this.batch, this.item);
        }

        /**
         * Add a new item to the Batch object this builder belongs to.
         * @return The builder of the added item or null if the current item cannot take following items.
         * @throws IllegalArgumentException if the item has no input and its input type does not fit
         *                                  the output type of the previous item.
         */
        @Nullable
        public Builder then(BatchItem nextItem) throws IllegalArgumentException {
            // Only builders, templates or the root can take following items; any other item makes
            // this return null.
            BatchItem self = this.item;
            if(this.item instanceof BatchItemBuilder && this.item instanceof GenericBatchItem
                    || this.item instanceof RootItem) {
                // The cast fails with ClassCastException unless nextItem is a GenericBatchItem and
                // a BatchItemTemplate.
                GenericBatchItem currentItem = (GenericBatchItem)nextItem;
                // The type check only applies when the new item has no input of its own and
                // follows a template, because it will then take the previous output.
                if(currentItem.getInput() == null && !(self instanceof RootItem)) {

                    Class<?> callbackResultType = ((GenericBatchItem)self).getOutputType();
                    Class<?> inputType = currentItem.getInputType();
                    if(inputType != null && callbackResultType != null) {
                        // Equal canonical names are accepted, so an item whose input type is
                        // exactly the previous output type fits.
                        if(!StringUtil.equalsNullSafe(inputType.getCanonicalName(), callbackResultType.getCanonicalName())
                                && !MiscUtil.isSubtypeOf(callbackResultType, inputType))
                            throw new IllegalArgumentException(callbackResultType.getCanonicalName() + " is not derived from " + inputType.getCanonicalName() + " and item has no input.");
                    }
                }
                ((BatchItemBuilder)self).addTemplate((BatchItemFactory.BatchItemTemplate)currentItem);
                Batch batch = this.batch;
                // Counts every added item, nested ones too; this total decides when the batch is
                // complete.
                batch.itemCount.incrementAndGet();
                return new Builder(batch, nextItem);
            }
            return null;
        }

        public Builder(Batch batch, BatchItem item) {
            if(item == null)
                throw new IllegalArgumentException("item was null");
            this.batch = batch;
            this.item = item;
        }
    }

    /**
     * Holds the information of the batch execution state
     */
    public static final class BatchProgressImplementation implements BatchProgress {

        public int errorCount = 0;
        public int successCount = 0;
        /**
         * Fixed when execution starts, so items added later are not counted in this run.
         */
        public final int total;

        @Override
        public int getFinished() {
            return successCount + errorCount;
        }

        public BatchProgressImplementation(Batch batch) {
            this.total = batch.itemCount.get();
        }
    }

    public static final class BatchItemResultImplementation implements BatchItemResult {

        public final GenericBatchItem item;
        public final Throwable error;
        @Nullable
        @Override
        public Object getResult() {
            // Wraps the raw output using the item's declared output type.
            return MiscUtil.wrapAsInterface(this.item.getOutputType(), this.item.getOutput());
        }

        @Nullable
        @Override
        public Throwable getError() {
            return this.error;
        }

        @Override
        public boolean isSuccess() {
            return this.error == null;
        }

        public BatchItemResultImplementation(GenericBatchItem item, Throwable error) {
            this.item = item;
            this.error = error;
        }
    }

    public static final class BatchProgressContinuationImplementation implements BatchProgressContinuation {

        public final State state;
        public final BatchItemResultImplementation result;
        public final BatchProgressImplementation progress;
        public final Batch batch;

        /**
         * Stops the run and posts the finish event; the current item is not retried.
         */
        @Override
        public void cancel() {
            Throwable error = this.result.getError();
            this.state.running.set(false);
            BatchProgressCallback callback = this.state.callback;
            if(callback != null)
                ApplicationContextProvider.postToMainThread(new BatchEventRunnable(this.state, callback, error, BatchEventRunnable.EVENT_TYPE_FINISH));
        }

        @Override
        public void continueBatch() {
            GenericBatchItem item = this.result.item;
            State state = this.state;
            // Tries the finished item's own children first; if it has none, steps back up the
            // stack until some ancestor still has an item to run.
            if(!state.processItem(item)) {
                while (state.stack.size() > 0 && !state.processItem(state.stack.pop()));
            }
            if(state.stack.size() == 0)
                state.complete();
        }

        @NonNull
        @Override
        public BatchProgress getProgress() {
            return this.progress;
        }

        @NonNull
        @Override
        public BatchItemResult getResult() {
            return this.result;
        }

        @Override
        public void retry() {
            if(this.result.isSuccess())
                continueBatch();
            else {
                // Undoes the error already counted for this item, so a retried failure is counted
                // only once.
                this.progress.errorCount--;
                BatchItemExecution execution = this.result.item;
                if(execution != null) {
                    execution.setResultCallback(this.state);
                    try {
                        // Passes no parent, so the item reuses the input it took on its first run.
                        execution.execute(null);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        this.state.onItemError(this.result.item, e);
                    }
                }
            }
        }

        @NonNull
        @Override
        public Batch getBatch() {
            return this.batch;
        }

        public BatchProgressContinuationImplementation(@NonNull State state, @NonNull BatchItemResultImplementation result) {
            this.state = state;
            this.batch = state.batch;
            this.result = result;
            this.progress = state.progress;
        }
    }

    public final AtomicInteger itemCount = new AtomicInteger();
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final RootItem rootItem = new RootItem();

    /**
     * Starts the batch execution if it has items and is not already running.
     * @param callback receives the progress and the results of the items.
     */
    public final void execute(@NonNull BatchProgressCallback callback) {
        // getAndSet makes a second call while running do nothing, as does a batch with no items.
        if(this.itemCount.get() > 0 && !this.running.getAndSet(true)) {
            State state = new State(this, callback);
            // Runs the first top-level item; later items are started from continueBatch, one at a
            // time, depth first.
            if(!state.processItem(this.rootItem)) {
                while (state.stack.size() > 0 && !state.processItem(state.stack.pop()));
            }
            if(state.stack.size() == 0)
                this.running.set(false);
        }
    }


    public final int getItemCount() {
        return this.itemCount.get();
    }

    public static final class State extends DisposableCallback<Object>
            implements OnResultCallback {


        public final BatchProgressCallback callback;
        public final BatchProgressImplementation progress;
        /**
         * Path of items that may still have children to run; an item stays on it after each child
         * it hands out until it has none left.
         */
        public final Stack<BatchItem> stack = new Stack<>();
        public final Batch batch;
        public final AtomicBoolean running;
        public State (Batch batch, BatchProgressCallback callback) {
            super(null);
            this.batch = batch;
            this.running = batch.running;
            this.progress = new BatchProgressImplementation(batch);
            this.callback = callback;
        }

        /**
         * Returns true only if a child of the item was started; the item is then pushed so its
         * remaining children can be reached later.
         */
        public boolean processItem(BatchItem item) {
            boolean result = false;
            Stack<BatchItem> stack = this.stack;
            if (item instanceof RootItem) {
                GenericBatchItem next = ((RootItem) item).takeNext();
                if (next != null) {
                    stack.push(item);
                    next.setResultCallback(this);
                    try {
                        next.execute(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onItemError(next, e);
                    }
                    result = true;
                }
            } else if(item instanceof BatchItemExecution) {
                BatchItemExecution execution = (BatchItemExecution)item;
                GenericBatchItem next = execution.takeNext();
                if(next != null) {
                    stack.push(item);
                    next.setResultCallback(this);
                    try {
                        next.execute(item instanceof GenericBatchItem ? (GenericBatchItem)item : null);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        onItemError(next, e);
                    }
                    result = true;
                }
            }
            return result;
        }

        @Override
        public void onItemResult(GenericBatchItem item) {
            BatchProgressImplementation progress = this.progress;
            progress.successCount++;
            // Progress is only reported while unfinished items remain; the last result completes
            // the batch instead.
            if(progress.total - progress.successCount - progress.errorCount > 0) {
                BatchProgressCallback callback = this.callback;
                if(callback != null) {
                    BatchProgressContinuationImplementation result =
                            new BatchProgressContinuationImplementation(this, new BatchItemResultImplementation(item, null));
                    ApplicationContextProvider.postToMainThread(() -> callback.onProgress(result));
                }
            }
            else {
                complete();
            }
        }

        void complete() {
            // Marks the batch idle before onComplete so the callback may start it again.
            this.running.set(false);
            BatchProgressCallback callback = this.callback;
            if(callback != null)
                callback.onComplete(this.batch);
            this.dispose();
        }

        @Override
        public void onItemError(GenericBatchItem item, Throwable error) {
            // Errors are always reported as progress, even for the last item, so a failing last
            // item never completes the batch until it is retried or continued.
            progress.errorCount++;
            ApplicationContextProvider.postToMainThread(new BatchEventRunnable(this, item, error, BatchEventRunnable.EVENT_TYPE_PROGRESS));
        }
    }
}
