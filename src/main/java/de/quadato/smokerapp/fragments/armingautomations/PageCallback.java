/*
 * Page hooks the arming data uses to report editing state and request validation.
 */
package de.quadato.smokerapp.fragments.armingautomations;

import androidx.annotation.Nullable;

interface PageCallback
{
	void onConfirm();

	void onEditingChanged(@Nullable AutomationWrapper editing);

	void onCancel();

	boolean validate();
}
