/*
 * Final class with no members, so it holds no behaviour.
 */
package de.quadato.smokerapp.fragments.dashboard;

public final class TileFactory {}
