package de.quadato.iotapi.notifications;

/**
 * The "sort" part of a server page; the page classes ignore it on input.
 */
final class Sort {
}
