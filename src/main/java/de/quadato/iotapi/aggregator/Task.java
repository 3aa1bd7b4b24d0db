/*
 * Contract for a device task read from JSON, which Jackson builds as TaskImplementation. It
 * exposes the actions as TaskAction values, the devices as strings, approval and mute flags, start
 * and end dates, and a TaskStatus. The account UUID, the acceptor and the two dates are the only
 * values declared nullable.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.iotapi.UuidOwner;

import java.util.Date;

@JsonClassDescription("DevicesTaskDto")
@JsonDeserialize(as = TaskImplementation.class)
public interface Task extends UuidOwner {

    @Nullable
    String getAcceptedBy();

    @Nullable
    String getAccountUuid();

    @NonNull
    ReadOnlyCollection<TaskAction> getActions();

    boolean getApproved();

    @NonNull
    ReadOnlyCollection<String> getDevices();

    @NonNull
    String getEmail();

    @Nullable
    Date getEndDate();

    @NonNull
    String getIssuer();

    boolean getMuted();

    @NonNull
    String getRemarks();

    @Nullable
    Date getStartDate();

    @NonNull
    TaskStatus getStatus();

    @Override
    @NonNull
    String getUuid();
}
