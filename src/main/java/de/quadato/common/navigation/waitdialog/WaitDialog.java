/*
 * Minimal handle for a wait dialog: showing, dismissing, setting its text and querying whether it
 * is visible.
 */
package de.quadato.common.navigation.waitdialog;

import androidx.annotation.Nullable;

public interface WaitDialog
{
    void show();

    void dismiss();

    void setMessage(String message);

    void setTitle(@Nullable String title);

    boolean isShowing();
}
