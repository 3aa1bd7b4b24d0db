package de.quadato.common.ui;

import androidx.annotation.NonNull;

/**
 * For views that show a shorter text where space is tight.
 */
public interface ShortTextCapable {

    void setText(final String text);

    /**
     * @param shortText the text to display in a place with limited space.
     */
    void setShortText(final String shortText);

    /**
     * @return the text that is displayed on views with limited space.
     */
    @NonNull CharSequence getShortText();

}
