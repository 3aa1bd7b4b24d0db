package de.quadato.common.network.controller;

/**
 * This identifier is to determine a @{@link Request} has a raw byte array as a response (e.g. downloads).
 */
public interface Raw extends Response {}
