/*
 * Declares an empty final class with no members.
 */
package de.quadato.smokerapp.fragments.notifications;

public final class NotificationsListViewBindingAdapter {

}
