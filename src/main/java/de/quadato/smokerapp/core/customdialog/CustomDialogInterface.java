package de.quadato.smokerapp.core.customdialog;

import android.content.DialogInterface;

/**
 * Dialog interface implemented by custom dialogs.
 */
public interface CustomDialogInterface extends DialogInterface {}
