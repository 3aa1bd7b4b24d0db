/*
 * A serializable company that is identified by a uuid and also exposes a non-null name.
 */
package de.quadato.iotapi.account;

import androidx.annotation.NonNull;

import de.quadato.iotapi.UuidOwner;

import java.io.Serializable;

public interface ICompany extends UuidOwner, Serializable {

  @NonNull
  String getName();

}
