/*
 * Confirm and cancel hooks that RevokePermissionsData forwards its buttons to.
 */
package de.quadato.smokerapp.fragments.revoke;

interface PageCallback
{
	void onConfirm();
	void onCancel();
}
