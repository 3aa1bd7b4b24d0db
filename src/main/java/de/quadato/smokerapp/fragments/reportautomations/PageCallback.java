/*
 * Lets a page report a selected automation, save, cancel, or validate its input.
 */
package de.quadato.smokerapp.fragments.reportautomations;

import androidx.annotation.Nullable;

interface PageCallback {
    void onAutomationSelected(@Nullable AutomationWrapper automation);
    void onSave();

    void onCancel();

    boolean validate();
}
