/*
 * A package-private interface that declares no members.
 */
package de.quadato.iotapi.permissions;

interface IUserRight {
}
