/*
 * Each public method stores a uuid or a built request as the input of a LazyBatchItem made by
 * createWithInput with the expected response class. It then attaches an Action whose kind selects
 * the controller call. Action casts the input it is given to the type its kind expects, so every
 * factory method must pair its kind with the matching input type. Dates from UserItem pass through
 * requestDate before they go into share and modify requests.
 */
package de.quadato.smokerapp.fragments.permissions;

import androidx.annotation.Nullable;

import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.common.util.DateUtil;
import de.quadato.iotapi.aggregator.AbortOwnershipTransferResponse;
import de.quadato.iotapi.aggregator.CreateOwnershipTransferResponse;
import de.quadato.iotapi.aggregator.CreatePermissionShareResponse;
import de.quadato.iotapi.aggregator.OwnershipTransferRequest;
import de.quadato.iotapi.aggregator.PermissionShareRequest;
import de.quadato.iotapi.permissions.ModifySharedPermissionResponse;
import de.quadato.iotapi.permissions.ModifySharedRightsRequest;
import de.quadato.iotapi.permissions.ResourceType;
import de.quadato.iotapi.permissions.RevokeSharedPermissionResponse;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;

import java.text.ParseException;
import java.util.Date;

/**
 * Builds the batch items of the permissions screen: revoke a share, cancel a transfer, share a
 * resource, transfer ownership, change a share. Each action asks for the controller manager when
 * it runs and is skipped if there is none.
 */
final class BatchItemFactory extends de.quadato.common.batch.BatchItemFactory {

    /**
     * A single shared instance; the factory keeps no state of its own, so one instance serves all
     * calls.
     */
    public static final BatchItemFactory INSTANCE = new BatchItemFactory();

    public final LazyBatchItem revoke(final String uuid) {
        // Kind 0 expects a String input, which is the uuid stored here.
        final LazyBatchItem item = createWithInput(RevokeSharedPermissionResponse.class, RevokeSharedPermissionResponse.class, uuid);
        item.setAction(new Action(item, 0));
        return item;
    }

    public final LazyBatchItem cancelTransfer(final String uuid) {
        final LazyBatchItem item = createWithInput(AbortOwnershipTransferResponse.class, AbortOwnershipTransferResponse.class, uuid);
        item.setAction(new Action(item, 1));
        return item;
    }

    public final LazyBatchItem shareResource(final UserItem user) {
        final PermissionShareRequest request = new PermissionShareRequest();
        // The share is addressed to the value held in user.name.
        request.setEmail(user.name);
        request.setResourceUuid(user.resourceUuid);
        request.setResourceType(user.type);
        request.setCompanyUuid(user.companyUuid);
        request.setRole(user.roleName);
        request.getPermissions().addAll(user.permissions);
        // Start and end dates go out in the gateway's format; a missing, "-" or unreadable value
        // is sent as null.
        request.setStartDate(requestDate(user.startDate));
        request.setEndDate(requestDate(user.endDate));
        final LazyBatchItem item = createWithInput(CreatePermissionShareResponse.class, CreatePermissionShareResponse.class, request);
        item.setAction(new Action(item, 2));
        return item;
    }

    public final LazyBatchItem transferOwnership(final UserItem user) {
        final OwnershipTransferRequest request = new OwnershipTransferRequest(user.name);
        // The transfer carries the signed-in account's uuid; if getAccount returns null this
        // throws NullPointerException while the item is being built.
        request.setAccountUuid(ViewModel.getInstance().getAccount().getUuid());
        // A company resource sends no building; any other type sends its resource uuid as the
        // building.
        request.setBuilding(user.type == ResourceType.Company ? null : user.resourceUuid);
        final LazyBatchItem item = createWithInput(CreateOwnershipTransferResponse.class, CreateOwnershipTransferResponse.class, request);
        item.setAction(new Action(item, 3));
        return item;
    }

    public final LazyBatchItem update(final UserItem user) {
        final ModifySharedRightsRequest request = new ModifySharedRightsRequest();
        request.setResourceType(user.type);
        request.setResourceUuid(user.resourceUuid);
        request.setCompanyUuid(user.companyUuid);
        request.setPermissions(user.permissions);
        request.setStartDate(requestDate(user.startDate));
        request.setEndDate(requestDate(user.endDate));
        final LazyBatchItem item = createWithInput(ModifySharedPermissionResponse.class, ModifySharedPermissionResponse.class, request);
        // Only this kind keeps a uuid in the Action, because modifySharedRights takes user.uuid
        // alongside the request.
        item.setAction(new Action(item, 4, user.uuid));
        return item;
    }

    /**
     * The screen shows dates as "dd.MM.yy" and "-" for none; the gateway takes
     * "yyyy-MM-dd'T'HH:mm:ss" or null.
     */
    @Nullable
    public static String requestDate(@Nullable final String shown) {
        try {
            final Date date = shown == null || "-".equals(shown) ? null : DateUtil.parseDate(shown, "dd.MM.yy");
            return date == null ? null : DateUtil.formatDate("yyyy-MM-dd'T'HH:mm:ss", date);
        } catch (ParseException e) {
            // Text that does not match "dd.MM.yy" makes parseDate throw, and it is then sent as no
            // date instead of failing the item.
            return null;
        }
    }

    /**
     * Sends the item's input with the controller call its kind names.
     */
    public static final class Action implements ParametrizedRunnable<Object> {
        public final LazyBatchItem item;
        /**
         * 0 revoke, 1 cancel transfer, 2 share, 3 transfer; any other value goes to
         * modifySharedRights.
         */
        public final int kind;
        /**
         * Set only by update; null for the other kinds.
         */
        public final String uuid;

        public Action(final LazyBatchItem item, final int kind) {
            this(item, kind, null);
        }

        public Action(final LazyBatchItem item, final int kind, final String uuid) {
            this.item = item;
            this.kind = kind;
            this.uuid = uuid;
        }

        @Override
        public final void handle(final Object input) {
            // The manager is looked up when the batch runs, not when the item is built; if there
            // is none, no call is made and item is not passed on.
            final ControllerManager manager = ViewModel.select(ViewModel::getControllerManager);
            if (manager == null) return;
            switch (this.kind) {
                case 0:
                    // Kinds 0 and 1 expect the String uuid stored by revoke and cancelTransfer;
                    // any other input type throws ClassCastException.
                    manager.getUserRights().revokeSharedPermission((String) input, this.item);
                    break;
                case 1:
                    manager.getAggregation().abortOwnershipTransfer((String) input, this.item);
                    break;
                case 2:
                    manager.getAggregation().createPermissionShare((PermissionShareRequest) input, this.item);
                    break;
                case 3:
                    manager.getAggregation().createOwnershipTransfer((OwnershipTransferRequest) input, this.item);
                    break;
                // Handles kind 4 and any unknown kind, so a wrong kind ends up here and fails on
                // the cast if its input is not a ModifySharedRightsRequest.
                default:
                    manager.getUserRights().modifySharedRights(this.uuid, (ModifySharedRightsRequest) input, this.item);
                    break;
            }
        }
    }
}
