/*
 * Callbacks through which EditTenantFragmentData hands tenant actions, validation, creation and
 * closing to its hosting page, mostly keyed by tenant uuid.
 */
package de.quadato.smokerapp.fragments.edittenant;

import androidx.annotation.NonNull;

import java.util.Date;

interface PageCallback {
    void onTenantDateSelected(@NonNull String tenantUuid, @NonNull Date date);

    void onTenantUpdateRequested(@NonNull String tenantUuid);

    void onTenantEditRequested(@NonNull String tenantUuid);

    void onTenantChanged();

    void onClose();

    boolean isValid();

    void onCreate();

    void onTenantDetailsRequested(@NonNull String uuid);
}
