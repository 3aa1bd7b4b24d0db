package de.quadato.common.network.web;

/**
 * An interface for types usable to create a web-access.
 */
public interface WebRequest
{
    /* Defines a type for callbacks. */
    interface ResponseCallback
    {
    }
}
