/*
 * Click handler whose onClick accepts any view and does nothing with it.
 */
package de.quadato.common.ui.xml;

import android.view.View;

final class ClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
    }
}
