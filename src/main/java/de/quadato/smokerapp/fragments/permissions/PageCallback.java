/*
 * Actions that the permissions page forwards from PermissionsData to its host: revoke, transfer,
 * cancel, pending answer, selection and change.
 */
package de.quadato.smokerapp.fragments.permissions;

interface PageCallback {

  void onRevoke();

  void onTransferSet(boolean transfer, Long timestamp);

  void onCancel();

  void onPendingAnswer(boolean confirmed);

  void onItemSelected(UserItem item);

  void onChanged();
}
