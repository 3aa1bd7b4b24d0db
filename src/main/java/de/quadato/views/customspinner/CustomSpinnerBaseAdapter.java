/*
 * Shared drop-down row rendering for the custom spinner adapters. Each row is an auto-size text
 * view from a fixed item layout, styled with the colour, background, height, padding, text size,
 * alpha and alignment held by the adapter. Subclasses supply the items and map positions around
 * selectedPosition. setSelectedPosition changes that index and notifies observers so the rows are
 * bound again. textSize and alpha are plain fields read in getView, so changes to them show only
 * once rows are rebound.
 */
package de.quadato.views.customspinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.quadato.views.R;
import de.quadato.views.autosizetextview.AutoSizeTextView;

import java.util.ArrayList;

public abstract class CustomSpinnerBaseAdapter<T> extends BaseAdapter {
    public final SpinnerTextFormatter<T> textFormatter;
    public final int backgroundResId;
    public final int textColor;
    public final PopupTextAlignment alignment;
    public final int itemHeight;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    /**
     * -1 means no selection, in which case the subclasses show every item.
     */
    public int selectedPosition = -1;
    /**
     * Pixels, because getView applies it with COMPLEX_UNIT_PX; it stays 0 until set.
     */
    public float textSize;
    public float alpha = 1f;

    public CustomSpinnerBaseAdapter(final int textColor, final int backgroundResId,
                             final SpinnerTextFormatter<T> textFormatter,
                             final PopupTextAlignment alignment, final int itemHeight,
                             final int paddingLeft, final int paddingTop,
                             final int paddingRight, final int paddingBottom) {
        this.textFormatter = textFormatter;
        this.backgroundResId = backgroundResId;
        this.textColor = textColor;
        this.alignment = alignment;
        this.itemHeight = itemHeight;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    @SuppressLint({"ObsoleteSdkInt", "InflateParams"})
    public final View getView(final int position, @Nullable View convertView, final ViewGroup parent) {
        final Context context = parent.getContext();
        ViewHolder holder;
        AutoSizeTextView textView;

        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_spinner_list_item, null);

            textView = convertView.findViewById(R.id.text_view_spinner);
            // The background is set only when a row is created; reused rows keep the one they
            // already have.
            textView.setBackground(ContextCompat.getDrawable(context, backgroundResId));
            holder = new ViewHolder(textView);
            // The holder stored in the tag lets recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            textView = holder.textView;
        }

        // Unchecked cast: getItem returns Object, and the subclass must return values that the
        // formatter's type accepts.
        textView.setText(textFormatter.format((T) getItem(position)));
        // The remaining styling is reapplied on every bind, so a reused row does not keep values
        // from its last position.
        textView.setHeight(itemHeight);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setAlpha(alpha);

        switch (alignment) {
            case CENTER:
                textView.setGravity(Gravity.CENTER);
                break;
            case START:
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case END:
                textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public final long getItemId(final int position) {
        // The id is the shown position, which shifts when the selection changes, so ids are not
        // stable across selections.
        return position;
    }

    @Nullable
    public abstract T getItemAt(final int position);

    @NonNull
    public abstract ArrayList<T> getItemList();

    public final void setSelectedPosition(final int position) {
        // Only a real change notifies observers; pass -1 to clear the selection.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's text view in the convert view's tag.
     */
    public static final class ViewHolder {
        public final AutoSizeTextView textView;

        public ViewHolder(final AutoSizeTextView textView) {
            this.textView = textView;
        }
    }
}
