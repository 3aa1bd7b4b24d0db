/*
 * Empty interface that TileDefinition extends; it declares no members of its own.
 */
package de.quadato.smokerapp.core.model;

interface TilePosition {
}
