/*
 * Shows the tenants of one unit, whose uuid comes from the NODE_UUID argument, and turns the page
 * callbacks into server requests. Every action goes through send, which cancels the running
 * TenantExecutor, locks the screen and starts a new executor; the executor picks the
 * StructureController call by its kind. When the server answers a change, the executor clears the
 * selected tenant, goes back to step 0 and sends a LOAD. Only a LOAD answer refills the two bound
 * lists and unlocks the screen. tenantData is the shared state: the layouts bind to it, and the
 * executor reads the form fields from it.
 */
package de.quadato.smokerapp.fragments.edittenant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.GetTenantsResponse;
import de.quadato.iotapi.location.StructureController;
import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.EditTenantScreenBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import unnamed.TenantOccupancyPredicate;

/**
 * Tenants of one unit (NODE_UUID): the current ones and all earlier ones; creates, edits, masks
 * and moves out tenants, then loads the list again.
 */
public class EditTenantFragment extends BaseFragment implements PageCallback {

    /**
     * Request kinds passed to send. LOAD is also the default branch in startRequest, so any other
     * value fetches the list.
     */
    public static final int LOAD = 0;
    public static final int CREATE = 1;
    public static final int UPDATE = 2;
    public static final int MOVE_OUT = 3;
    public static final int MASK = 4;

    /**
     * Created with the fragment and kept for its whole life; the screen layout, both item layouts
     * and TenantExecutor all work on this one object.
     */
    public final EditTenantFragmentData tenantData = new EditTenantFragmentData(this);
    /**
     * Set in onCreate from the NODE_UUID argument. It stays null when there are no arguments, and
     * onStart then leaves the screen.
     */
    public String nodeUuid;
    /**
     * The one running request; send replaces it and onStop disposes it.
     */
    public TenantExecutor executor;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) nodeUuid = arguments.getString("NODE_UUID");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EditTenantScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.edit_tenant_screen, container, false);
        binding.setViewModel(ViewModel.instance);
        binding.setFragmentData(tenantData);
        // Two lists: tenants (the current ones) are shown with active_tenant_item, and allTenants
        // with tenant_item. Both item bindings get tenantData as an extra under the same ids, so
        // every row works on the one shared data object.
        binding.setListItemBinding(ItemBinding.<TenantInfo>of(182, R.layout.active_tenant_item).bindExtra(72, tenantData));
        binding.setListItems(tenantData.tenants);
        binding.setTenantItemBinding(ItemBinding.<TenantInfo>of(182, R.layout.tenant_item).bindExtra(72, tenantData));
        binding.setTenantList(tenantData.allTenants);
        return binding.getRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen reloads the list; without a unit there
        // is nothing to load.
        if (nodeUuid == null) goBackwards();
        else send(LOAD, null, null);
    }

    @Override
    public final void onStop() {
        // send builds a fresh executor, so the LOAD started by the next onStart does not depend on
        // the executor disposed here.
        if (executor != null) executor.dispose();
        super.onStop();
    }

    /** Runs one request at a time; the screen takes no input until it is answered. */
    public final void send(int kind, @Nullable String tenantUuid, @Nullable Date date) {
        // The previous request is cancelled before its replacement is built. interactive stays
        // false until a LOAD answer sets it back in onResponse, so after a change it stays off
        // through the reload as well.
        if (executor != null) executor.cancel();
        tenantData.interactive = false;
        (executor = new TenantExecutor(this, kind, tenantUuid, date)).retry();
    }

    @Override
    public final void onTenantDateSelected(@NonNull String tenantUuid, @NonNull Date date) {
        send(MOVE_OUT, tenantUuid, date);
    }

    @Override
    public final void onTenantUpdateRequested(@NonNull String tenantUuid) {
        send(UPDATE, tenantUuid, null);
    }

    @Override
    public final void onTenantEditRequested(@NonNull String tenantUuid) {
        // Every tenant with a matching uuid is passed to selectTenant, because the loop does not
        // stop at the first match; nothing happens when none matches.
        for (TenantInfo tenant : tenantData.allTenants) {
            if (tenantUuid.equals(tenant.getUuid())) tenantData.selectTenant(tenant);
        }
    }

    @Override
    public final void onTenantChanged() {
    }

    @Override
    public final void onClose() {
        goBackwards();
    }

    /** On the calendar page a day must be picked; a tenant needs a company or a last name, and a move-in date. */
    @Override
    public final boolean isValid() {
        // Example: on step 2 with pendingDate set, the page is valid even with no name. On any
        // other step, a blank company with a last name and a move-in date is valid, but a company
        // without a move-in date is not.
        if (tenantData.step == 2) return tenantData.pendingDate != null;
        return (StringUtil.hasText(tenantData.company) || StringUtil.hasText(tenantData.lastName)) && tenantData.moveInDate != null;
    }

    @Override
    public final void onCreate() {
        send(CREATE, null, null);
    }

    @Override
    public final void onTenantDetailsRequested(@NonNull String uuid) {
        send(MASK, uuid, null);
    }

    /**
     * Loads the tenants, or sends one change (kind) and then loads them again.
     */
    public static final class TenantExecutor extends FragmentRetryExecutor {
        public final int kind;
        public final String tenantUuid;
        public final Date date;

        public TenantExecutor(EditTenantFragment fragment, int kind, @Nullable String tenantUuid, @Nullable Date date) {
            super(fragment);
            // Sets the error dialog title and the default retry text before any request runs.
            setErrorTextId(R.string.request_error_dialog_title);
            setDefaultRetryText();
            this.kind = kind;
            this.tenantUuid = tenantUuid;
            this.date = date;
        }

        @Nullable
        @Override
        public final RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback) {
            final ControllerManager manager = ViewModel.select(ViewModel::getControllerManager);
            final EditTenantFragment fragment = (EditTenantFragment) getReferent();
            // Returns null without showing the dialog or sending anything when the controllers or
            // the fragment are gone; getReferent can return null.
            if (manager == null || fragment == null) return null;
            final StructureController structures = manager.getStructures();
            final EditTenantFragmentData data = fragment.tenantData;
            // Shown just before the request goes out; onResponse dismisses it.
            waitDialog.show();
            switch (kind) {
                case CREATE:
                    // Sends the form fields with the unit's uuid and no move-out date; the false
                    // flag is passed as it is.
                    return structures.createTenant(fragment.nodeUuid, data.company, data.firstName, data.lastName, data.phone, data.email, data.moveInDate, false, callback);
                case UPDATE:
                    // Uses the tenantUuid given to send, not the selected tenant, together with
                    // both dates from the form.
                    return structures.updateTenant(tenantUuid, data.company, data.firstName, data.lastName, data.phone, data.email, data.moveInDate, data.moveOutDate, callback);
                case MOVE_OUT:
                    // Uses only the date chosen on the calendar page; the form fields are not
                    // sent.
                    return structures.moveOutTenant(tenantUuid, date, callback);
                case MASK:
                    return structures.maskTenant(tenantUuid, callback);
                default:
                    return structures.getTenants(fragment.nodeUuid, callback);
            }
        }

        @Override
        public final void onResponse(int requestCode, @Nullable Response response, @Nullable BaseFragment instance, @Nullable WaitDialog waitDialog) {
            final EditTenantFragment fragment = (EditTenantFragment) instance;
            // Dismissed first, so the dialog closes even when the fragment is gone or no response
            // came; in those cases the data is left unchanged.
            if (waitDialog != null) waitDialog.dismiss();
            if (fragment == null || response == null) return;
            final EditTenantFragmentData data = fragment.tenantData;
            if (kind != LOAD) {
                // After any change, the edited tenant is dropped and the page returns to step 0.
                // The reload then goes through send, which cancels and replaces this executor.
                data.setTenant(null);
                data.setStep(0);
                fragment.send(LOAD, null, null);
                return;
            }
            // All tenants newest first; the current ones (moved in and not yet out) above them.
            final ArrayList<TenantInfo> all = new ArrayList<>();
            for (TenantInfo tenant : (GetTenantsResponse) response) all.add(tenant);
            Collections.sort(all, EditTenantFragmentData.tenantComparator);
            // One timestamp is taken once, so every tenant is tested against the same moment.
            final TenantOccupancyPredicate current = new TenantOccupancyPredicate(System.currentTimeMillis());
            // Both lists are cleared and refilled in place instead of being replaced, because the
            // binding holds these same list objects.
            data.allTenants.clear();
            data.allTenants.addAll(all);
            data.tenants.clear();
            for (TenantInfo tenant : all) {
                if (current.test(tenant)) data.tenants.add(tenant);
            }
            // Only a LOAD answer unlocks the screen; notifyChange makes the binding read the new
            // flags.
            data.editable = true;
            data.interactive = true;
            data.notifyChange();
        }
    }
}
