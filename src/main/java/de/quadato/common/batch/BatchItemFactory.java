/*
 * Builds the items that Batch.Builder chains together. Each BatchItemTemplate holds an input, an
 * action and the follow-up templates queued after it. execute fills a missing input from the
 * parent's output and posts the action to the main thread. The template's own Callback methods,
 * onSuccess and onError, store the response as the item's output and forward success or failure to
 * the OnResultCallback that the batch state set. The two factory methods create templates without
 * or with a fixed input.
 */
package de.quadato.common.batch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.ParametrizedRunnable;

import java.util.ArrayList;

public abstract class BatchItemFactory {

    public static final class BatchItemTemplate<I, O, R extends Response> implements
            GenericBatchItem<I, O, R>, Callback<R>, BatchItemBuilder, LazyBatchItem<I, R>, BatchItem {
        /**
         * Follow-up templates added through addTemplate. takeNext hands them out first in, first
         * out, so they run in the order they were chained.
         */
        public final ArrayList<BatchItemTemplate> pending = new ArrayList<>();
        public final Class<I> inputType;
        public final Class<O> outputType;
        /**
         * Fixed input given at creation, or null until execute copies it from the parent's output.
         */
        public I input;
        /**
         * Set by onSuccess. getOutput returns it cast to O, so the response itself serves as the
         * item's output.
         */
        public R response;
        public ParametrizedRunnable<I> action;
        public OnResultCallback resultCallback;

        @Override
        public Class<O> getOutputType() {
            return outputType;
        }

        @Override
        public Class<I> getInputType() {
            return inputType;
        }

        @Override
        public O getOutput() {
            return (O)this.response;
        }

        @Override
        public void execute(@Nullable GenericBatchItem<?, I, ?> parent) {
            // With no action set through setAction, execute posts nothing and this item reports no
            // result.
            if(this.action != null) {
                // A creation-time input takes precedence. Otherwise the parent's output becomes
                // the input, so a template chained after one whose response is an R receives that
                // R.
                if(this.input == null && parent != null) {
                    try {
                        this.input = (I) parent.getOutput();
                    }
                    catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
                // The action runs later on the main thread, not inside execute.
                ApplicationContextProvider.postToMainThread(new BatchTemplateRunnable(this));
            }
        }

        @Override
        public I getInput() {
            return this.input;
        }

        @Override
        public void onSuccess(int requestType, @Nullable R result) {
            // If onItemResult throws, the same item is then reported again through onItemError.
            try {
                this.response = result;
                if(this.resultCallback != null)
                    this.resultCallback.onItemResult(this);
            }
            catch (Exception e) {
                if(this.resultCallback != null)
                    this.resultCallback.onItemError(this, e);
            }
        }

        @Override
        public void onError(int requestType, @NonNull Throwable error) {
            if(this.resultCallback != null)
                this.resultCallback.onItemError(this, error);
        }

        @Override
        public void addTemplate(BatchItemTemplate item) {
            this.pending.add(item);
        }

        @Override
        @Nullable
        public GenericBatchItem takeNext() {
            if(this.pending.size() > 0)
                return this.pending.remove(0);
            else return null;
        }

        @Override
        public void setResultCallback(@Nullable OnResultCallback callback) {
            this.resultCallback = callback;
        }

        public BatchItemTemplate(Class<I> inputType, Class<O> outputType, Object input) {
            this.input = (I)input;
            this.inputType = inputType;
            this.outputType = outputType;
        }

        public BatchItemTemplate(Class<I> inputType, Class<O> outputType) {
            this.inputType = inputType;
            this.outputType = outputType;
        }

        @Override
        public void setAction(ParametrizedRunnable<I> action) {
            this.action = action;
        }
    }

    /**
     * The type argument is not used; only the input and output classes reach the template.
     */
    @NonNull
    public static LazyBatchItem create(Class input, Class output, Class type) throws IllegalArgumentException {
        return new BatchItemTemplate<>(input, output);
    }

    /**
     * The input's runtime class becomes the input type, so passing a String yields a template
     * whose getInputType is String.class. A null input throws ArgumentNullException.
     */
    @NonNull
    public static LazyBatchItem createWithInput(Class output, Class type, Object input) throws IllegalArgumentException {
        if(input == null)
            throw new ArgumentNullException("input");
        return new BatchItemTemplate(input.getClass(), output, input);
    }
}
