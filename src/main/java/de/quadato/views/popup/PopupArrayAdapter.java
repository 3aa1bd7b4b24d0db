/*
 * Adapts a list of entries to rows for a popup list, in one of three modes chosen by flags fixed
 * at construction: header mode, checkable mode, or plain text rows. getView picks the mode,
 * inflateView creates or recycles the row view, and getView then fills in the text through the
 * AdapterTextFormatter. Rows keep their subviews in a ViewHolder stored as the view tag, so
 * recycled rows skip findViewById. The public style fields are read on each bind, so changes made
 * after construction reach later rows. In checkable mode, each check change writes back to
 * checkedStates, which getView reads to restore a row's state.
 */
package de.quadato.views.popup;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.ui.ViewUtil;
import de.quadato.views.R;
import de.quadato.views.autosizecheckbox.AutoSizeCheckBox;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PopupArrayAdapter<T> extends BaseAdapter {
	public static final int DEFAULT_ID = 0;
	public final AdapterTextFormatter<T> textFormatter;
	/**
	 * Holds raw entries, which are values of T, PopupItem wrappers or Header markers, so items are
	 * typed as Object and cast back to T only when formatted.
	 */
	public final ArrayList<Object> items;
	public final int backgroundResId;
	public final int headerLayoutId;
	public final int itemLayoutId;
	public final boolean checkable;
	public final boolean showHeaders;
	public final boolean disableEmptyItems;
	/**
	 * Maps each item to its last checked state. It is only non-null for the Map constructor and is
	 * updated by OnItemCheckedChangedListener.
	 */
	public final ConcurrentDoubleLinkedHashMap<T, Boolean> checkedStates;
	//Overridable properties
	public PopupTextAlignment textAlignment;
	public Integer headerHeight = null; //Defaults to itemHeight
	/**
	 * Passed straight to setHeight, so it is used as a pixel height.
	 */
	public int itemHeight;
	/** The least width of a row, from measuring the widest item's text. */
	public int minWidth;
	public float paddingDp;
	public Float headerPaddingDp; //Defaults to paddingDp
	/**
	 * Stays 2 pixels unless the Context constructor replaces it with 1 dp converted to pixels.
	 */
	public int dividerHeight = 2;
	public int disabledColor;
	public int textColor;
	public float textSize = -20.0F;
	public Float headerTextSize = null; //Defaults to textSize
	public int textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
	public Integer headerTextSizeUnit = null; //Defaults to textSizeUnit
	public PopupTextAlignment headerTextAlignment;
	public Integer headerTextColor;
	/**
	 * Only values above zero are applied to views, so the default of -1 leaves row widths to the
	 * layout.
	 */
	public int itemWidth = -1;

	public PopupArrayAdapter(@NonNull
	final Context context, @NonNull
	final List<T> objects, @ColorInt
	final int textColor, @DrawableRes
	final int backgroundResId, @NonNull
	final AdapterTextFormatter<T> formatter, @IntegerRes
	final int itemHeight) {
		// Null entries in objects become PopupItems without a value, so isEnabled and inflateView
		// treat them as disabled dividers. For example, [a, null, b] becomes [a, PopupItem(), b],
		// and position 1 is drawn as a divider.
		this.checkable = false;
		this.showHeaders = false;
		disableEmptyItems = true;
		this.dividerHeight = ViewUtil.dpToPx(context, 1.0F);
		this.disabledColor = ContextCompat.getColor(context, R.color.text_disabled);
		this.items = new ArrayList<Object>(objects);
		// A null entry is a separator: a PopupItem without a value, drawn as a divider and disabled.
		java.util.Collections.replaceAll(this.items, null, new PopupItem<T>());
		this.checkedStates = null;
		this.textFormatter = formatter;
		this.backgroundResId = backgroundResId;
		this.headerLayoutId = DEFAULT_ID;
		this.itemLayoutId = DEFAULT_ID;
		this.textColor = textColor;
		this.itemHeight = itemHeight;
	}

	/**
	 * Entries are kept as given with disableEmptyItems off, and disabledColor is left at 0.
	 */
	public PopupArrayAdapter(@NonNull
	final ArrayList<T> objects, @ColorInt
	final int textColor, @DrawableRes
	final int backgroundResId, @NonNull
	final AdapterTextFormatter<T> formatter, @IntegerRes
	final int itemHeight) {
		this.checkable = false;
		this.showHeaders = false;
		this.disableEmptyItems = false;
		this.items = new ArrayList<Object>(objects);
		this.checkedStates = null;
		this.textFormatter = formatter;
		this.backgroundResId = backgroundResId;
		this.headerLayoutId = DEFAULT_ID;
		this.itemLayoutId = DEFAULT_ID;
		this.textColor = textColor;
		this.itemHeight = itemHeight;
	}

	/**
	 * Rows follow the key-set iteration order of stateMap. The map's values are the initial
	 * checked states, looked up per item in getView.
	 */
	public PopupArrayAdapter(@NonNull
	final Map<T, Boolean> stateMap, @ColorInt
	final int textColor, @DrawableRes
	final int backgroundResId, @NonNull
	final AdapterTextFormatter<T> formatter, @IntegerRes
	final int itemHeight) {
		this.checkable = true;
		this.showHeaders = false;
		disableEmptyItems = false;
		this.items = new ArrayList<Object>(stateMap.keySet());
		this.checkedStates = new ConcurrentDoubleLinkedHashMap<T, Boolean>(stateMap);
		this.textFormatter = formatter;
		this.headerLayoutId = DEFAULT_ID;
		this.itemLayoutId = DEFAULT_ID;
		this.backgroundResId = backgroundResId;
		this.textColor = textColor;
		this.itemHeight = itemHeight;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		final Object item = this.items.get(position);
		return item;
	}

	@Override
	public final long getItemId(final int position) {
		// The position doubles as the id, so ids change whenever items shift.
		return position;
	}

	public static void applyTextAlignment(@NonNull
	final TextView textView, @Nullable
	PopupTextAlignment textAlignment) {
		// A null alignment falls back to CENTER, which covers both an unset textAlignment and a
		// header alignment that falls back to it.
		if (textAlignment == null) {
			textAlignment = PopupTextAlignment.CENTER; //Default to centered text
		}
		switch (textAlignment) {
			case START:
				textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
				break;
			case CENTER:
				textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				break;
			case END:
				textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
				break;
		}
	}

	public final int getPadding(final Context context) {
		return ViewUtil.dpToPx(context, this.paddingDp);
	}

	@Override
	public final View getView(final int position, final View convertView, @NonNull
	final ViewGroup parent) {
		final Object item = this.getItem(position);
		final View view;
		final Context context = parent.getContext();
		final AdapterTextFormatter<T> formatter = this.textFormatter;
		// In header mode, getView returns the header or item view itself rather than a row
		// container, and it returns before the minWidth step at the end.
		if (this.showHeaders) {
			view = this.inflateView(context, item, convertView, this.checkable, true);
			if (item instanceof Header) {
				final AutoSizeTextView headerView = ((ViewHolder) view.getTag()).headerView;
				//Headers have no text
				headerView.setText(null);
				headerView.setHeight(this.getHeaderHeight());
				return headerView;
			} else {
				final TextView itemView = ((ViewHolder) view.getTag()).itemView;
				itemView.setText(formatter.format((T) item));
				itemView.setHeight(this.itemHeight);
				return itemView;
			}
		} else if (this.checkable) {
			view = this.inflateView(context, item, convertView, true, false);
			final AutoSizeCheckBox checkBox = ((ViewHolder) view.getTag()).checkBox;
			checkBox.setText(formatter.format((T) item));

			//Restore the saved state of the item
			if (this.checkedStates != null) {
				// The lookup runs after inflateView has attached a listener for this item, so any
				// later user change is stored under the right key.
				final Boolean newState = this.checkedStates.get(item);
				if (newState != null) {
					checkBox.setCheckedSilently(newState);
				}
			}
		} else {
			final PopupItem<T> popupItem;
			// Value-less PopupItems are only unpacked here when disableEmptyItems is on. With it
			// off, the entry is passed to the formatter as it is.
			if (this.disableEmptyItems && item instanceof PopupItem) {
				popupItem = (PopupItem<T>) item;
			} else {
				popupItem = null;
			}
			//Unpack the value in case the item is a PopupItem
			final Object value = popupItem != null ? popupItem.value : item;
			view = this.inflateView(context, item, convertView, false, false);
			//Only update text if the item shouldn't be disabled
			if (popupItem == null || popupItem.value != null) {
				final TextView textView = ((ViewHolder) view.getTag()).textView;
				textView.setText(formatter.format((T) value));
			}
		}
		// Rows below minWidth are stretched so the popup is at least as wide as the measured
		// widest text.
		view.setMinimumWidth(minWidth);
		return view;
	}

	public final int getHeaderHeight() {
		// A null headerHeight means headers take the item height.
		return this.headerHeight == null ? this.itemHeight : this.headerHeight;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		// This is false whenever headers are on, since Header rows are not clickable.
		return !this.showHeaders;
	}

	@Override
	public final boolean isEnabled(final int position) {
		if (this.showHeaders && this.getItem(position) instanceof Header) {
			return false;
		} else if (this.disableEmptyItems) {
			final Object item = this.getItem(position);
			if (item instanceof PopupItem) {
				if (((PopupItem<?>) item).value == null) {
					return false;
				}
			}
		}
		// All other rows fall through to BaseAdapter, which reports them as enabled.
		return super.isEnabled(position);
	}

	@NonNull
	public final View inflateView(@NonNull
	final Context context, final Object item, @Nullable
	View view, final boolean checkable, final boolean headers) {
		final View returnValue;
		@DrawableRes
		final int backgroundResId = this.backgroundResId;
		if (headers) {
			// One ViewHolder pairs a header view with an item view. Both views carry the same
			// holder as their tag, so a recycled convertView of either kind yields both, and the
			// return value is chosen per item.
			final boolean header = item instanceof Header;

			//Prepare view holder
			ViewHolder holder;
			if (view == null) {
				final AutoSizeTextView headerView = (AutoSizeTextView) View.inflate(context, this.headerLayoutId, null);
				// Each header style falls back to the matching item style when its own field is
				// null. In this branch the styles are applied only when the views are first
				// created, not on recycling.
				final int headerPadding = ViewUtil.dpToPx(context, this.headerPaddingDp == null ? this.paddingDp : this.headerPaddingDp);
				headerView.setPadding(headerPadding, headerPadding, headerPadding, headerPadding);
				headerView.setTextSize(this.headerTextSizeUnit == null ? this.textSizeUnit : this.headerTextSizeUnit, this.headerTextSize == null ? this.textSize : this.headerTextSize);
				headerView.setTextColor(this.headerTextColor == null ? this.textColor : this.headerTextColor);
				applyTextAlignment(headerView, this.headerTextAlignment == null ? this.textAlignment : this.headerTextAlignment);
				// Both minimum heights are zeroed so setHeight can make headers shorter than the
				// layout's default minimum.
				headerView.setMinHeight(0);
				headerView.setMinimumHeight(0);
				headerView.setHeight(this.getHeaderHeight());

				final AutoSizeTextView itemView = (AutoSizeTextView) View.inflate(context, this.itemLayoutId, null);
				final int padding = this.getPadding(context);
				itemView.setBackground(ContextCompat.getDrawable(context, backgroundResId));
				itemView.setPadding(padding, padding, padding, padding);
				itemView.setHeight(this.itemHeight);
				itemView.setTextSize(this.textSizeUnit, this.textSize);
				itemView.setTextColor(this.textColor);
				applyTextAlignment(itemView, this.textAlignment);

				//Use the ViewHolderPattern
				holder = new ViewHolder(headerView, itemView);
				headerView.setTag(holder);
				itemView.setTag(holder);

				if (this.itemWidth > 0) {
					itemView.setWidth(this.itemWidth);
					headerView.setWidth(this.itemWidth);
				}
			} else {
				holder = (ViewHolder) view.getTag();
			}
			returnValue = header ? holder.headerView : holder.itemView;
		} else {
			//Checkable Popup Views
			if (checkable) {
				final AutoSizeCheckBox checkBox;
				if (view == null) {
					view = View.inflate(context, R.layout.popup_checkable_list_item, null);
					//Optimize away the findViewById call through the viewholder pattern
					checkBox = view.findViewById(R.id.checkbox_view_popup);
					checkBox.setBackground(ContextCompat.getDrawable(context, backgroundResId));
					view.setTag(new ViewHolder(checkBox));
				} else {
					checkBox = ((ViewHolder) view.getTag()).checkBox;
				}
				// A fresh listener per bind ties the recycled checkbox to the item now shown.
				// Without it, changes would be saved under the previous item.
				if (item != null) {
					//noinspection unchecked
					checkBox.setOnCheckedChangeListener(new OnItemCheckedChangedListener<T>(this, ((T) item)));
				}

				//Update style after recycling to reflect attribute changes
				final int padding = this.getPadding(context);
				checkBox.setPadding(padding, padding, padding, padding);
				checkBox.setHeight(this.itemHeight);
				if (this.itemWidth > 0) {
					checkBox.setWidth(this.itemWidth);
				}
				applyTextAlignment(checkBox, this.textAlignment);
				checkBox.setTextSize(this.textSizeUnit, this.textSize);
				checkBox.setTextColor(this.textColor);
			} else {
				//Check if the item is a popup item
				final PopupItem<T> popupItem;
				// This check runs regardless of disableEmptyItems.
				if (item instanceof PopupItem) {
					popupItem = (PopupItem<T>) item;
				} else {
					popupItem = null;
				}

				//Normal text views
				final AutoSizeTextView textView;
				if (view == null) {
					view = View.inflate(context, R.layout.popup_list_item, null);
					//Optimize away the findViewById call through the viewholder pattern
					textView = view.findViewById(R.id.text_view_popup);
					textView.setBackground(ContextCompat.getDrawable(context, backgroundResId));
					view.setTag(new ViewHolder(textView));
				} else {
					textView = ((ViewHolder) view.getTag()).textView;
				}
				//Popup items without a value are shown as dividers
				if (popupItem != null && popupItem.value == null) {
					final int padding = this.getPadding(context);
					textView.setPadding(padding, padding, padding, padding);
					//Show divider
					textView.setBackgroundColor(this.disabledColor);
					textView.setHeight(this.dividerHeight);

					if (this.itemWidth > 0) {
						textView.setWidth(this.itemWidth);
					}
				} else {
					final int padding = this.getPadding(context);
					textView.setPadding(padding, padding, padding, padding);
					//Regular items
					textView.setBackground(ContextCompat.getDrawable(context, backgroundResId));
					textView.setHeight(this.itemHeight);

					if (this.itemWidth > 0) {
						textView.setWidth(this.itemWidth);
					}

					applyTextAlignment(textView, this.textAlignment);
					textView.setTextSize(this.textSizeUnit, this.textSize);
					textView.setTextColor(this.textColor);
				}
			}
			returnValue = view;
		}
		return returnValue;
	}

	@NonNull
	public final String getItemText(final int position) {
		final String result;
		final Object item = this.getItem(position);
		//Unpack popup items to display their value
		if (item instanceof Header) {
			//Headers have no text
			result = null;
		} else {
			@NonNull final Object basis;
			if (item instanceof PopupItem) {
				final PopupItem<?> popupItem = (PopupItem<?>) item;
				if (popupItem.value == null) {
					return "";
				}
				basis = popupItem.value;
			} else {
				basis = item;
			}
			@SuppressWarnings("unchecked")
			final CharSequence text = this.textFormatter.format(((T) basis));
			result = text.toString();
		}
		return result;
	}

	/**
	 * Holds the views of a list item.
	 */
	public static final class ViewHolder {
		@Nullable
		public AutoSizeTextView textView;
		@Nullable
		public AutoSizeCheckBox checkBox;

		@Nullable
		public AutoSizeTextView headerView;
		@Nullable
		public AutoSizeTextView itemView;

		public ViewHolder(@NonNull
		final AutoSizeTextView textView) {
			this.textView = textView;
		}

		public ViewHolder(@NonNull
		final AutoSizeCheckBox checkBox) {
			this.checkBox = checkBox;
		}

		public ViewHolder(@NonNull
		final AutoSizeTextView headerView, @NonNull
		final AutoSizeTextView itemView) {
			this.headerView = headerView;
			this.itemView = itemView;
		}
	}

	/**
	 * Reports user check changes back into the adapter's checkedStates, keyed by the item it was
	 * created for.
	 */
	public static final class OnItemCheckedChangedListener<T> implements CompoundButton.OnCheckedChangeListener, Runnable {
		public final T item;
		public final PopupArrayAdapter<T> adapter;

		public OnItemCheckedChangedListener(final PopupArrayAdapter<T> adapter, final T item) {
			this.item = item;
			this.adapter = adapter;
		}

		@Override
		public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			//Save the new state in the adapter
			if (this.adapter.checkedStates != null) {
				// The state is read from the button, which matches isChecked, and stored as a
				// Boolean under this item.
				this.adapter.checkedStates.put(this.item, buttonView.isChecked());
			}
			final Handler checkBoxHandler = buttonView.getHandler();
			// getHandler returns null while the button is not attached to a window, and in that
			// case nothing is posted.
			if (checkBoxHandler != null) {
				checkBoxHandler.post(this);
			}
		}

		@Override
		public final void run() {
			//Nothing to do after the posted state change
		}
	}

	/**
	 * Empty marker type: entries of this class are recognized by instanceof as headers, never
	 * formatted, and disabled in header mode.
	 */
	public static final class Header {}
}
