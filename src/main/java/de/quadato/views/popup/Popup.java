/*
 * A Builder factory picks the mode: forList fills items and forCheckableList fills checkableItems.
 * The returned builder's setters fill one Options object, which build hands out. The listeners and
 * callbacks in Options are the hooks through which a shown popup reports a pick, a changed or
 * unchanged selection, and its list view. dismiss closes a shown popup.
 */
package de.quadato.views.popup;

import android.util.TypedValue;
import android.widget.ListView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;

/**
 * A shown list popup. {@link Builder} gives the {@link Options} that {@link PopupFactory} shows: a
 * list of items to pick one from, or checkable items.
 */
public interface Popup {
    void dismiss();

    interface OnItemSelectedListener<T> {
        void onItemSelected(T item, @Nullable Object host);
    }

    interface OnSelectionChangedListener<T> {
        void onSelectionChanged(ConcurrentDoubleLinkedHashMap<T, Boolean> selected);

        void onSelectionUnchanged();
    }

    /** Gets the popup's list once it is shown, to adjust its rows. */
    interface OnInterceptAdapterCallback {
        void onInterceptAdapter(@NonNull ListView listView);
    }

    final class Options<E> {
        /**
         * Set by forList and left null for a checkable list.
         */
        @Nullable
        public List<E> items;
        /**
         * Set by forCheckableList; it maps each item to whether it is checked.
         */
        @Nullable
        public ConcurrentDoubleLinkedHashMap<E, Boolean> checkableItems;
        public OnItemSelectedListener<E> onItemSelectedListener;
        public OnSelectionChangedListener<E> onSelectionChangedListener;
        public OnInterceptAdapterCallback interceptCallback;
        /**
         * Each Options starts with its own default formatter, which setTextFormatter replaces.
         */
        public AdapterTextFormatter<E> textFormatter = new SimpleAdapterTextFormatter<>();
        public float margin = 20;
        /** The offset and its unit (0, 1 or 2), as PopupImplementation.setOffset takes them. */
        public float offset = -20;
        public int offsetUnit = TypedValue.COMPLEX_UNIT_DIP;
        /**
         * Stays 0 unless setTextColor is called.
         */
        @ColorInt
        public int textColor;
        public boolean measureItemWidth;
        public PopupTextAlignment textAlignment = PopupTextAlignment.CENTER;
        public boolean useRootAnchor;
    }

    /** Makes the options of a popup: {@link #forList} to pick one item, {@link #forCheckableList} to check items. */
    final class Builder {
        /**
         * No instances can be made; the static methods forList and forCheckableList are the way
         * in.
         */
        private Builder() {
        }

        public static <E> ListBuilder<E> forList(@NonNull List<E> items) {
            final ListBuilder<E> builder = new ListBuilder<>();
            // The given list itself is stored, not copied.
            builder.options.items = items;
            return builder;
        }

        public static <E> CheckableListBuilder<E> forCheckableList(@NonNull ConcurrentDoubleLinkedHashMap<E, Boolean> items) {
            final CheckableListBuilder<E> builder = new CheckableListBuilder<>();
            // The given map itself is stored, so its check states are the ones the popup works on.
            builder.options.checkableItems = items;
            return builder;
        }

        public static class ListBuilder<E> {
            /**
             * Public and final, so callers may also set Options fields directly; build returns
             * this same object.
             */
            public final Options<E> options = new Options<>();

            /**
             * Each setter returns the builder so calls can be chained.
             */
            public ListBuilder<E> setOnItemSelectedListener(OnItemSelectedListener<E> listener) {
                options.onItemSelectedListener = listener;
                return this;
            }

            public ListBuilder<E> setTextFormatter(AdapterTextFormatter<E> formatter) {
                options.textFormatter = formatter;
                return this;
            }

            public ListBuilder<E> setTextColor(@ColorInt int color) {
                options.textColor = color;
                return this;
            }

            public ListBuilder<E> setTextAlignment(PopupTextAlignment alignment) {
                options.textAlignment = alignment;
                return this;
            }

            /** Shows the popup at the anchor's place on the root view. */
            public ListBuilder<E> alignToAnchor() {
                options.useRootAnchor = true;
                return this;
            }

            // The popup always closes on a pick and on a touch outside, draws separators between
            // the rows of a list, and has no title; these ask for just that.
            public ListBuilder<E> dismissOnSelect() {
                return this;
            }

            public ListBuilder<E> dismissOnOutsideTouch() {
                return this;
            }

            public ListBuilder<E> showSeparators() {
                return this;
            }

            public ListBuilder<E> hideTitle() {
                return this;
            }

            public ListBuilder<E> useCompactLayout() {
                return this;
            }

            public ListBuilder<E> applyDefaults() {
                return this;
            }

            public Options<E> build() {
                // Returns the builder's own Options, not a copy, so later setter calls still
                // change what build returned.
                return options;
            }
        }

        /**
         * Inherited setters return ListBuilder, so the checkable-only setters must come first in a
         * chain.
         */
        public static final class CheckableListBuilder<E> extends ListBuilder<E> {
            public CheckableListBuilder<E> setOnSelectionChangedListener(OnSelectionChangedListener<E> listener) {
                // Only this subclass can set the selection listener and the intercept callback.
                options.onSelectionChangedListener = listener;
                return this;
            }

            public CheckableListBuilder<E> setOnInterceptAdapterCallback(OnInterceptAdapterCallback callback) {
                options.interceptCallback = callback;
                return this;
            }

            /** A checkable list always lets several items be checked. */
            public CheckableListBuilder<E> enableMultiSelection() {
                return this;
            }
        }
    }
}
