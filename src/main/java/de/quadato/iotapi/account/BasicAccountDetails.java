/*
 * Marker type that adds nothing to Account, giving account-detail replies one shared supertype.
 */
package de.quadato.iotapi.account;

public interface BasicAccountDetails extends Account {}
