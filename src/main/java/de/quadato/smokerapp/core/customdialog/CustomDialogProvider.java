/*
 * Declares an empty interface that adds no methods or constants.
 */
package de.quadato.smokerapp.core.customdialog;

public interface CustomDialogProvider {}
