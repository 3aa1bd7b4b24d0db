package de.quadato.iotapi.notifications;

/**
 * The "pageable" part of a server page; the page classes ignore it on input.
 */
final class Pageable {
}
