/*
 * An account type identified by a uuid through UuidOwner; it adds no members.
 */
package de.quadato.iotapi.account;

import de.quadato.iotapi.UuidOwner;

public interface IAccount extends UuidOwner {

}
