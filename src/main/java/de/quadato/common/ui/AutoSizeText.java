/*
 * Declares one operation that applies a text size given as a Dimension.
 */
package de.quadato.common.ui;

public interface AutoSizeText {

    void setTextSize(Dimension px);

}
