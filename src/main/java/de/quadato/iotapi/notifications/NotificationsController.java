package de.quadato.iotapi.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.types.WeakResponseCallback;
import de.quadato.iotapi.IoTController;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller that encapsulates functionality related to the current user's notifications.
 */
@SuppressWarnings("unused")
public final class NotificationsController extends IoTController
{
	public NotificationsController()
	{
		// The base URI comes from app settings under the "Notifications" key and is used as the
		// prefix for every request built here.
		super(AppSettings.getUrl("Notifications"));
	}

	@Override @NonNull
	public final String getControllerName()
	{
		return "NotificationsController";
	}

	/**
	 * Get the effective notification preferences for the particular user.
	 *
	 * @param accountUuid The UUID of the account, for which the preferences are sought. Must not be {@code null}.
	 * @param resourceUuid       The UUID of the resource, for which the preferences are sought.
	 * @param resourceGroupUuid  The UUID of the resource group, for which the preferences are sought.
	 * @param notificationResponseCallback The callback the method will call when the request succeeds.
	 * @return The ticket corresponding to the initiated request.
	 */
	public final RequestToken getEffectiveNotificationPreferences(String accountUuid, @Nullable String resourceUuid, @Nullable String resourceGroupUuid, @NonNull Callback<GetEffectiveNotificationPreferencesResponse> notificationResponseCallback)
	{
		// verify the required parameter 'accountId' is set
		if( accountUuid == null) {
			// Fails at once on the calling thread instead of sending a request without an account;
			// the resource and group UUIDs may stay null.
			throw new IllegalArgumentException("Missing the required parameter 'accountId'.");
		}

		@NonNull final GetEffectiveNotificationPreferencesRequest parameters = new GetEffectiveNotificationPreferencesRequest( baseUri, accountUuid, resourceUuid, resourceGroupUuid);
		return execute(parameters, notificationResponseCallback);
	}

    /**
     * Get a list of notifications associated with a profile.
     *
	 * @param offset The offset from beginning of the collection.
	 * @param limit  The maximum number of items to return.
	 * @param weakCallback The callback the method will call when the request succeeds.
	 * @return The ticket corresponding to the initiated request.
     */
	public final RequestToken getNotifications(@Nullable Integer offset, @Nullable Integer limit, @NonNull WeakResponseCallback weakCallback)
	{
		// A null offset or limit means the first page of 25, e.g. getNotifications(null, null, cb)
		// requests offset 0, limit 25.
		final Integer toffset = offset == null ? 0 : offset;
		final Integer tlimit = limit == null ? 25 : limit;

		final int effectiveOffset = toffset;
		// Unboxing is safe here because both values were defaulted above.
		final int effectiveLimit = tlimit;
		// Only the WebSocket channel is ever queried; callers cannot choose another type.
		final NotificationType notificationType = NotificationType.WebSocket;

		@NonNull final GetNotificationsRequest parameters = new GetNotificationsRequest(baseUri, effectiveOffset, effectiveLimit, notificationType);
		return execute(parameters, weakCallback);
	}

	/**
	 * Get the number of unread notifications associated with a profile.
	 *
	 * @param weakCallback The callback the method will call when the request succeeds.
	 * @return The ticket corresponding to the initiated request.
	 */
	public final RequestToken getNumUnread(@NonNull Callback<GetNumUnreadResponse> weakCallback)
	{
		@NonNull final GetNumUnreadRequest parameters = new GetNumUnreadRequest(baseUri);
		return execute(parameters, weakCallback);
	}

	/**
	 * Get a list of system messages associated with the account pertaining to the profile.
	 *
	 * @param offset The offset from beginning of the collection.
	 * @param limit  The maximum number of items to return.
	 * @param systemMessageResultsCallback The callback the method will call when the request succeeds.
	 * @return The ticket corresponding to the initiated request.
	 */
	public final RequestToken getSystemMessages(@Nullable Integer offset, @Nullable Integer limit, @NonNull Callback<GetSystemMessagesResponse> systemMessageResultsCallback)
	{
		final Integer toffset = offset == null ? 0 : offset;
		// Same defaults as getNotifications: offset 0, limit 25.
		final Integer tlimit = limit == null ? 25 : limit;

		@NonNull final GetAdminMessagesRequest request = new GetAdminMessagesRequest(baseUri, toffset, tlimit);
		return execute(request, systemMessageResultsCallback);
	}

	/**
	 * Mark all notifications associated with a profile as been read by the user.
	 *
	 * @param updateAsReadCallback The callback the method will call when the request succeeds.
	 * @return The ticket corresponding to the initiated request.
	 */
	public final RequestToken markAllNotificationsAsRead(@NonNull Callback<MarkAllNotificationsAsReadResponse> updateAsReadCallback)
	{
		@NonNull final MarkAllNotificationsAsReadRequest request = new MarkAllNotificationsAsReadRequest(baseUri);
		return execute(request, updateAsReadCallback);
	}

	/**
	 * Mark all system messages associated with a profile as been read by the user.
	 *
	 * @param updateAsReadCallback The callback the method will call when the request succeeds.
	 * @return The ticket corresponding to the initiated request.
	 */
	public final RequestToken markAllSystemMessagesAsRead(@NonNull Callback<MarkAllSystemMessagesAsReadResponse> updateAsReadCallback)
	{
		@NonNull final MarkAllAdminMessagesAsReadRequest request = new MarkAllAdminMessagesAsReadRequest(baseUri);
		return execute(request, updateAsReadCallback);
	}

	/**
	 * Mark particular notifications associated with a profile as been read by the user.
	 *
	 * @param notificationUuids UUIDs of the notifications to mark.
	 * @param updateAsReadCallback The callback the method will call when the request succeeds.
	 * @return The ticket corresponding to the initiated request.
	 */
	public final RequestToken markNotificationsAsRead(List notificationUuids, @NonNull Callback updateAsReadCallback)
	{
		// verify the required parameter 'notificationUuids' is set
		if (notificationUuids == null) {
			throw new IllegalArgumentException("Missing the required parameter 'notificationUuids'.");
		}

		// Copies the raw list before converting it, so later edits by the caller do not change the
		// request. A non-String element raises ArrayStoreException during toArray.
		@NonNull final String[] uuids = (String[]) new ArrayList<>(notificationUuids).toArray(new String[0]);
		// An empty list is accepted and sent as an empty array.
		@NonNull final MarkNotificationsAsReadRequest request = new MarkNotificationsAsReadRequest(baseUri, uuids);
		return execute(request, updateAsReadCallback);
	}

	/**
	 * Mark particular system messages associated with a profile as been read by the user.
	 *
	 * @param listUuids         A list of system messages to mark. Must not be {@code null}.
	 * @param updateAsReadCallback The callback the method will call when the request succeeds.
	 * @return The ticket corresponding to the initiated request.
	 */
	public final RequestToken markAdminMessagesAsRead(List listUuids, @NonNull Callback updateAsReadCallback)
	{
		// verify the required parameter 'adminMessageUuids' is set
		if (listUuids == null) {
			throw new IllegalArgumentException("Missing the required parameter 'adminMessageUuids'.");
		}

		// Same copy and String-only rule as markNotificationsAsRead.
		@NonNull final String[] uuids = (String[]) new ArrayList<>(listUuids).toArray(new String[0]);
		@NonNull final MarkAdminMessagesAsReadRequest request = new MarkAdminMessagesAsReadRequest(baseUri, uuids);
		return execute(request, updateAsReadCallback);
	}

	/**
	 * Set the notification preferences for the account holder.
	 *
	 * @param accountUuid                Required. The UUID of the profile, for which the preferences are to be set. Must not be {@code null}.
	 * @param notificationPreferences    The collection of notification preferences. Must not be {@code null}
	 * @param notificationPreferencesCallback The callback the method will call when the request succeeds.
	 * @return The ticket corresponding to the initiated request.
	 */
	public final RequestToken setNotificationPreferences(String accountUuid, NotificationPreferences notificationPreferences, @NonNull Callback<SetNotificationPreferencesResponse> notificationPreferencesCallback)
	{
		// verify the required parameter 'accountUuid' is set
		if (accountUuid == null) {
			throw new IllegalArgumentException("Missing the required parameter 'accountId'.");
		}

		// verify the required parameter 'notificationPreferences' is set
		if (notificationPreferences == null) {
			// Checked before the request is built because its constructor calls
			// preferences.isDefault() and would fail with a less clear exception.
			throw new IllegalArgumentException("Missing the required parameter 'preferences'.");
		}

		// Account-level preferences are sent with a null resource, which Payload writes as the
		// string "null".
		@NonNull final SetNotificationPreferencesRequest request = new SetNotificationPreferencesRequest(baseUri, accountUuid, null, notificationPreferences);
		return execute(request, notificationPreferencesCallback);
	}

	/**
	 * Set the notification preferences for the particular resource.
	 *
	 * @param accountUuid                Required. The UUID of the profile, for which the preferences are to be set. Must not be {@code null}.
	 * @param resourceUuid               The UUID of the resource, for which the preferences are to be set.
	 * @param notificationPreferences The collection of notification preferences. Must not be {@code null}
	 * @param notificationPreferencesCallback The callback the method will call when the request succeeds.
	 * @return The ticket corresponding to the initiated request.
	 */
	public final RequestToken setResourceNotificationPreferences(String accountUuid, @Nullable String resourceUuid, NotificationPreferences notificationPreferences, @NonNull Callback<SetNotificationPreferencesResponse> notificationPreferencesCallback)
	{
		// verify the required parameter 'accountUuid' is set
		if (accountUuid == null) {
			throw new IllegalArgumentException("Missing the required parameter 'accountId'.");
		}

		// verify the required parameter 'notificationPreferences' is set
		if (notificationPreferences == null) {
			throw new IllegalArgumentException("Missing the required parameter 'preferences'.");
		}

		// Whether this is a POST or a PUT is decided by preferences.isDefault(), not by
		// resourceUuid.
		@NonNull final SetNotificationPreferencesRequest request = new SetNotificationPreferencesRequest(baseUri, accountUuid, resourceUuid, notificationPreferences);
		return execute(request, notificationPreferencesCallback);
	}
}
