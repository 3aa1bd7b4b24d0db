package de.quadato.iotapi.mobile;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.quadato.common.network.controller.KeepConstructor;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@KeepConstructor
class GetPushRegistrationsResponseImplementation implements GetPushRegistrationsResponse {

  private final List<MobileDeviceRegistration> internal;

  /**
   * Jackson fills this from the JSON array; Arrays.asList wraps that array without copying it.
   */
  public GetPushRegistrationsResponseImplementation(@JsonDeserialize(as = MobileDeviceRegistration[].class) MobileDeviceRegistration[] models) {
    this.internal = Arrays.asList(models);
  }

  @Override
  public final boolean contains(MobileDeviceRegistration object) {
    // Any argument that is not a MobileDeviceRegistration throws ClassCastException instead of
    // returning false.
    return this.internal.contains(object);
  }

  @Override
  public final MobileDeviceRegistration get(int index) {
    return this.internal.get(index);
  }

  @Override
  public final int getSize() {
    return this.internal.size();
  }

  @Override
  public final <U extends MobileDeviceRegistration> int indexOf(U object) {
    // Same as in contains: a foreign type throws rather than giving -1.
    return this.internal.indexOf(object);
  }

  @Override
  public final boolean isEmpty() {
    return this.internal.isEmpty();
  }

  @NonNull
  @Override
  public final Iterator<MobileDeviceRegistration> iterator() {
    // The unmodifiable wrapper makes the iterator's remove throw, so callers cannot change the
    // list.
    return Collections.unmodifiableList(this.internal).iterator();
  }

  @SuppressWarnings("SuspiciousToArrayCall")
  @NonNull
  @Override
  public final MobileDeviceRegistration[] toArray(MobileDeviceRegistration[] response) {
    // The caller's array must be a MobileDeviceRegistration[] or ClassCastException is thrown;
    // List.toArray fills it when it is large enough, otherwise returns a new array.
    return this.internal.toArray(response);
  }

  @NonNull
  @Override
  public final Object[] toArray() {
    return this.internal.toArray();
  }

}
