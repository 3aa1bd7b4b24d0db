package de.quadato.common.network.web;

/**
 * Specifies the interface for a response from an HTTP server or P2P peer.
 */
public interface WebResponse
{
}
