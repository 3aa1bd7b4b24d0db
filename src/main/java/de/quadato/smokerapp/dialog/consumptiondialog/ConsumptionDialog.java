/*
 * Shows a dialog with a node's tenant names and three consumption values: the current month, the
 * previous month and a selectable comparison month. onStart fixes the month boundaries and then
 * starts one retry executor for each value that is still missing. Each consumption executor passes
 * its response to a handler object (SetCurrent, SetLastMonth or SetComparison), which converts it
 * and writes it into the shared ConsumptionDialogData that the data-bound layout observes. Tenant
 * results reach the same data object through updateTenants. When the comparison month changes, the
 * data object calls back through ComparisonChangedCallback, which cancels and replaces only the
 * comparison request.
 */
package de.quadato.smokerapp.dialog.consumptiondialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.application.AppSettings;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.ParametrizedRunnable;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.devices.DeviceController;
import de.quadato.iotapi.devices.GetConsumptionResponse;
import de.quadato.iotapi.location.GetTenantsResponse;
import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.ConsumptionDialogScreenBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.MultiInterfaceAdapter;
import unnamed.TenantOccupancyPredicate;

public class ConsumptionDialog extends CustomDialogFragment {
    /**
     * The shared view model singleton, bound into the layout next to this dialog's own data.
     */
    public final ViewModel viewModel = ViewModel.instance;
    /**
     * The data gets a callback that points back to this dialog, so a comparison-month change made
     * in the data reaches the dialog's executors.
     */
    public final ConsumptionDialogData data = new ConsumptionDialogData(new ComparisonChangedCallback(this));
    
    /**
     * Both dates are set only while null, in onStart, to midnight on the first of the current and
     * of the previous month, so they keep the months in force when the dialog first started.
     */
    public Date startDate;
    public Date lastMonthDate;
    
    /**
     * One executor per requested value; keeping each one lets onStart cancel the earlier request
     * for the same slot before it starts a replacement.
     */
    public GetTenantExecutor tenantExecutor;
    public GetConsumptionExecutor consumptionExecutor;
    public GetConsumptionExecutor lastMonthExecutor;
    public GetConsumptionExecutor comparisonExecutor;
    
    public ConsumptionDialog() {
        super();
        
        setAllowEnterTransitionOverlap(true);
        setRetainInstance(false);
        
        this.waitDialogEnabled = true;
        this.cancelable = true;
        this.hasPendingState = false;
        this.fullWidth = true;
    }
    
    /**
     * Builds a dialog for the node and shows it; nothing is returned. On a fresh dialog
     * data.nodeUuid is still null and the argument is not, so the assignment and the notification
     * always happen.
     */
    public static void newInstance(@NonNull String nodeUuid) {
        if (nodeUuid == null) {
            throw new ArgumentNullException("nodeUuid");
        }
        
        final ConsumptionDialog dialog = new ConsumptionDialog();
        if (!StringUtil.equalsNullSafe(dialog.data.nodeUuid, nodeUuid)) {
            dialog.data.nodeUuid = nodeUuid;
            dialog.data.notifyPropertyChanged(244);
        }
        CustomDialogFragment.showDialog(dialog);
    }
    
    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflates with an inflater taken from the fragment's context, not the one passed in, and
        // binds both the view model and this dialog's data.
        final LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        
        ConsumptionDialogScreenBinding binding = (ConsumptionDialogScreenBinding)DataBindingUtil.inflate(layoutInflater, R.layout.consumption_dialog_screen, container, false);
        binding.setViewModel(this.viewModel);
        binding.setDialogData(this.data);
        
        return binding.getRoot();
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        
        // Once all three consumption values are present, a later onStart requests nothing; any
        // value still null is fetched again.
        if (data.currentConsumption != null && data.lastMonthConsumption != null && data.comparisonConsumption != null) {
            return;
        }
        final String nodeUuid = this.data.nodeUuid;
        // Without a node there is nothing to query, so no dates are computed and no request
        // starts.
        if (nodeUuid == null) {
            return;
        }
        if (this.startDate == null) {
            // Calendar.set(year, month, date) keeps the current time of day, so startOfDayMillis
            // moves the result to midnight. Date.getYear counts from 1900 and getMonth is
            // zero-based: a day in the third month gives month 2, and the result is midnight on
            // the first of that month.
            final Calendar cal = Calendar.getInstance();
            final Date today = new Date();
            final int year = today.getYear() + 1900;
            final int month = today.getMonth();
            cal.set(year, month, 1);
            final Date startDate = cal.getTime();
            this.startDate = new Date(DateUtil.startOfDayMillis(startDate));
        }
        if (this.lastMonthDate == null) {
            final Calendar cal = Calendar.getInstance();
            final Date today = new Date();
            final int year = today.getYear() + 1900;
            final int month = today.getMonth();
            cal.set(year, month, 1);
            // Calendar.add handles the year change. From the first month (index 0), -1 gives the
            // first of the twelfth month of the previous year.
            cal.add(Calendar.MONTH, -1);
            final Date lastMonthDate = cal.getTime();
            this.lastMonthDate = new Date(DateUtil.startOfDayMillis(lastMonthDate));
        }
        
        final ControllerManager api = this.viewModel.getControllerManager();
        // With no controller manager no request starts, but the two dates stay set for the next
        // onStart.
        if (api == null) {
            return;
        }
        // Null means the tenant names are not loaded yet. A response or a failure always leaves a
        // string through updateTenants, which may be empty, so later onStart calls skip this
        // request.
        if (this.data.tenantNames == null) {
            if (this.tenantExecutor != null) {
                tenantExecutor.cancel(); 
            }
            
            this.tenantExecutor = new GetTenantExecutor(this, nodeUuid);
            this.tenantExecutor.retry();
        }
        if (this.data.currentConsumption == null) {
            if (this.consumptionExecutor != null) {
                this.consumptionExecutor.cancel(); 
            }
            
            // The current month runs from startDate with no end date, and SetCurrent stores the
            // result.
            this.consumptionExecutor = new GetConsumptionExecutor(this, nodeUuid, this.startDate, null, new SetCurrent(this.data));
            this.consumptionExecutor.retry();
        }
        if (this.data.lastMonthConsumption == null) {
            if (this.lastMonthExecutor != null) {
                this.lastMonthExecutor.cancel(); 
            }
            
            // Last month runs from lastMonthDate to startDate, the first of the current month.
            // SetLastMonth takes lastMonthDate to build its month label.
            this.lastMonthExecutor = new GetConsumptionExecutor(this, nodeUuid, this.lastMonthDate, this.startDate, new SetLastMonth(this.data, lastMonthDate));
            this.lastMonthExecutor.retry();
        }
        if (this.data.comparisonConsumption == null) {
            if (this.comparisonExecutor != null) {
                this.comparisonExecutor.cancel();
            }
            
            // The comparison range comes from the data object, which starts on the month before
            // last and can later be moved by setSelectedMonth.
            this.comparisonExecutor = new GetConsumptionExecutor(this, nodeUuid, this.data.startDate, this.data.endDate, new SetComparison(this.data));
            this.comparisonExecutor.retry();
        }
    }
    
    @Override
    public final boolean onBackKeyPressed()
    {
        // Closes the dialog through cancel and returns true, so the back key counts as handled.
        this.cancel();
        return true;
    }
    
    /**
     * Turns the tenant list into one comma-separated string in data.tenantNames. A null, empty or
     * fully nameless list gives "". A notification fires only when the text changes. The list is
     * sorted in place, so the caller's list is reordered.
     */
    public static void updateTenants(@NonNull final ConsumptionDialog dialog, @Nullable final List<TenantInfo> tenants) {
        if (CollectionsUtil.isNotEmpty(tenants)) {
            // Sorts in reverse of Comparators.dateComparator order on the property chosen by
            // MultiInterfaceAdapter(9); the property chosen by MultiInterfaceAdapter(10) breaks
            // ties.
            Collections.sort(tenants, Comparators.combine(
                Comparators.byProperty(new MultiInterfaceAdapter(9), Comparators.dateComparator).reversed(),
                Comparators.byProperty(new MultiInterfaceAdapter(10), Comparators.dateComparator).reversed()));

            List<String> tenantNames = new ArrayList<>();
            for (TenantInfo tenant : tenants) {
                // A company name takes precedence. Otherwise a personal name is used, and a tenant
                // with neither is left out.
                if (StringUtil.hasText(tenant.getCompany())) {
                    String name = tenant.getCompany();
                    tenantNames.add(name);
                }
                else if (StringUtil.hasText(tenant.getFirstName()) || StringUtil.hasText(tenant.getLastName())) {
                    // Builds "last first". Last name "B" with first name "A" gives "B A"; a first
                    // name alone gives " A", which the trim turns into "A".
                    String name = "";
                    if (StringUtil.hasText(tenant.getLastName())) {
                        name = tenant.getLastName();
                    }
                    if (StringUtil.hasText(tenant.getFirstName())) {
                        name += " " + tenant.getFirstName();
                    }

                    name = StringUtil.trimWhitespace(name);
                    tenantNames.add(name);
                }
            }

            // Every tenant lacked a name, so the result is the same empty string as for an empty
            // list.
            if (tenantNames.isEmpty()) {
                if (!StringUtil.equalsNullSafe(dialog.data.tenantNames, "")) {
                    dialog.data.tenantNames = "";
                    dialog.data.notifyPropertyChanged(335);
                }
            }
            else {
                String tenantString = StringUtil.joinCollection(tenantNames, ", ");
                // Comparing before assigning avoids a change notification when the joined text is
                // the same.
                if (!StringUtil.equalsNullSafe(dialog.data.tenantNames, tenantString)) {
                    dialog.data.tenantNames = tenantString;
                    dialog.data.notifyPropertyChanged(335);
                }
            }
        }
        else if (!StringUtil.equalsNullSafe(dialog.data.tenantNames, "")) {
            dialog.data.tenantNames = "";
            dialog.data.notifyPropertyChanged(335);
        }
    }
    
    /**
     * Fetches the tenants of one node and passes the ones matching TenantOccupancyPredicate for
     * the current time to updateTenants.
     */
    public static final class GetTenantExecutor extends FragmentRetryExecutor {
        public final String nodeUuid;
        
        public GetTenantExecutor(@NonNull ConsumptionDialog dialog, String nodeUuid) {
            super(dialog);
            
            this.nodeUuid = nodeUuid;
        }
        
        @Override
        public RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback) {
            // Looks up the controller manager again when each attempt starts. Without one, it
            // returns null instead of a request token.
            ControllerManager manager = ViewModel.select(ViewModel::getControllerManager);
            if (manager != null) {
                return manager.getStructures().getTenants(this.nodeUuid, callback);
            }
            return null;
        }
        
        @Override
        public void onResponse(int reqId, @Nullable Response resp, @Nullable BaseFragment baseFragment, @Nullable WaitDialog waitDialog) {
            GetTenantsResponse tenantsResp = (GetTenantsResponse)resp;
            ConsumptionDialog dialog = (ConsumptionDialog)baseFragment;
            
            // Ignores a missing response and a response that arrives after the fragment is gone.
            if (tenantsResp == null || dialog == null) {
                return;
            }
            
            long now = System.currentTimeMillis();
            // The response is filtered as a collection of TenantInfo, with the current time fixed
            // once for every entry.
            List<TenantInfo> validTenants = (List<TenantInfo>)CollectionsUtil.filter(tenantsResp, new TenantOccupancyPredicate(now));
            
            updateTenants(dialog, validTenants);
        }
        
        @Override
        public void onRequestFailed(int reqId, @NonNull Throwable throwable, @Nullable BaseFragment baseFragment) {
            ConsumptionDialog dialog = (ConsumptionDialog)baseFragment;
            
            if (dialog == null) {
                return;
            }
            // A failed request is treated like an empty tenant list, which sets tenantNames to "".
            updateTenants(dialog, null);
        }
    }
    
    /**
     * Fetches consumption for one node and date range and hands the result to the handler given at
     * construction. The dialog owns three of these, one for each range.
     */
    public static final class GetConsumptionExecutor extends FragmentRetryExecutor {
        public final String nodeUuid;
        public final Date startDate;
        public final Date endDate;
        public final ParametrizedRunnable<de.quadato.iotapi.devices.Consumption> callback;
        
        public GetConsumptionExecutor(@NonNull ConsumptionDialog dialog, String nodeUuid, @Nullable Date startDate, @Nullable Date endDate, @Nullable ParametrizedRunnable<de.quadato.iotapi.devices.Consumption> callback) {
            super(dialog);
            
            this.nodeUuid = nodeUuid;
            this.startDate = startDate;
            this.endDate = endDate;
            this.callback = callback;
        }
        
        @Override
        public RequestToken startRequest(@NonNull WaitDialog waitDialog, @NonNull Callback callback) {
            final ControllerManager manager = ViewModel.select(ViewModel::getControllerManager);
            if (manager != null) {
                final DeviceController devicesContr = manager.getDevices();
                // The callback passed here is the parameter from the retry machinery; the handler
                // field of the same name is used only in onResponse.
                return devicesContr.getConsumption(
                        this.nodeUuid,
                        this.startDate,
                        this.endDate,
                        callback);
            }
            return null;
        }
        
        @Override
        public void onResponse(int reqId, @Nullable Response resp, @Nullable BaseFragment baseFragment, @Nullable WaitDialog waitDialog) {
            GetConsumptionResponse consResp = (GetConsumptionResponse)resp;
            ConsumptionDialog dialog = (ConsumptionDialog)baseFragment;
            
            // The response object itself goes to the handler, even when it is null. Each handler
            // then clears its value.
            if (this.callback != null) {
                this.callback.handle(consResp);
            }
        }
        
        @Override
        public void onRequestFailed(int reqId, @NonNull Throwable throwable, @Nullable BaseFragment baseFragment) {
            ConsumptionDialog dialog = (ConsumptionDialog)baseFragment;
            
            // Failures go to the base executor and the handler is not called, so the data field
            // stays null and the next onStart requests it again.
            super.onRequestFailed(reqId, throwable, dialog);
        }
    }
    
    /**
     * Converts a consumption response into the current-month model, with a formatted last-update
     * date as its text.
     */
    public static final class SetCurrent implements ParametrizedRunnable<de.quadato.iotapi.devices.Consumption> {
        public final ConsumptionDialogData data;
        
        public SetCurrent(ConsumptionDialogData data) {
            this.data = data;
        }
        
        @Override
        public void handle(de.quadato.iotapi.devices.Consumption arg) {
            final de.quadato.iotapi.devices.Consumption cons = (de.quadato.iotapi.devices.Consumption)arg;
            if (cons != null) {
                // The two water values are scaled by 1000 and rounded, so 2.5 becomes 2500.
                // Heating power is only rounded, so 12.6 becomes 13. A null source value stays
                // null.
                final Integer cold = cons.getColdWater() == null ? 
                    null : Math.round(cons.getColdWater().floatValue() * 1000.0F);
                final Integer warm = cons.getWarmWater() == null ? 
                    null : Math.round(cons.getWarmWater().floatValue() * 1000.0F);
                final Integer heat = cons.getHeatingPower() == null ? 
                    null : Math.round(cons.getHeatingPower().floatValue());
                final String lastUpdate = cons.getLastUpdateDate() == null ?
                    null : DateUtil.formatShortDate(cons.getLastUpdateDate())
                ;
                // The model is kept if any of the four values is present. With none present, the
                // value is cleared to null rather than set to an empty model.
                if (cold != null || warm != null || heat != null || lastUpdate != null) {
                    this.data.setCurrentConsumption(new de.quadato.smokerapp.dialog.consumptiondialog.Consumption(
                        cold,
                        warm,
                        heat,
                        lastUpdate));
                }
                else {
                    this.data.setCurrentConsumption(null);
                }
            }
            else {
                this.data.setCurrentConsumption(null);
            }
        }
    }
    
    /**
     * Converts a consumption response into the last-month model, labelled with that month's name
     * and year.
     */
    public static final class SetLastMonth implements ParametrizedRunnable<de.quadato.iotapi.devices.Consumption> {
        public final ConsumptionDialogData data;
        public final int month;
        public final int year;
        
        /**
         * Month and year are read once here. getMonth is zero-based and is later used directly as
         * the index into the month-name list.
         */
        public SetLastMonth(ConsumptionDialogData data, Date lastMonthDate) {
            this.data = data;
            this.month = lastMonthDate.getMonth();
            this.year = lastMonthDate.getYear() + 1900;
        }
        
        @Override
        public void handle(de.quadato.iotapi.devices.Consumption arg) {
            final de.quadato.iotapi.devices.Consumption cons = (de.quadato.iotapi.devices.Consumption)arg;
            if (cons != null) {
                final Integer cold = cons.getColdWater() == null ? 
                    null : Math.round(cons.getColdWater().floatValue() * 1000.0F);
                final Integer warm = cons.getWarmWater() == null ? 
                    null : Math.round(cons.getWarmWater().floatValue() * 1000.0F);
                final Integer heat = cons.getHeatingPower() == null ? 
                    null : Math.round(cons.getHeatingPower().floatValue());
                // Only the three numeric values decide whether a model is built, and the label is
                // added only then, for example the month name followed by its year.
                if (cold != null || warm != null || heat != null) {
                    de.quadato.smokerapp.dialog.consumptiondialog.Consumption model = new de.quadato.smokerapp.dialog.consumptiondialog.Consumption(
                        cold,
                        warm,
                        heat,
                        Strings.getMonthNames(AppSettings.getLocale()).get(this.month) + " " + this.year);
                    this.data.setLastMonthConsumption(model);
                }
                else {
                    this.data.setLastMonthConsumption(null);
                }
            }
            else {
                this.data.setLastMonthConsumption(null);
            }
        }
    }
    
    /**
     * Converts a consumption response into the comparison-month model, which carries no text.
     */
    public static final class SetComparison implements ParametrizedRunnable<de.quadato.iotapi.devices.Consumption> {
        public final ConsumptionDialogData data;
        
        public SetComparison(ConsumptionDialogData data) {
            this.data = data;
        }
        
        @Override
        public void handle(de.quadato.iotapi.devices.Consumption arg) {
            final de.quadato.iotapi.devices.Consumption cons = (de.quadato.iotapi.devices.Consumption)arg;
            if (cons != null) {
                final Integer cold = cons.getColdWater() == null ? 
                    null : Math.round(cons.getColdWater().floatValue() * 1000.0F);
                final Integer warm = cons.getWarmWater() == null ? 
                    null : Math.round(cons.getWarmWater().floatValue() * 1000.0F);
                final Integer heat = cons.getHeatingPower() == null ? 
                    null : Math.round(cons.getHeatingPower().floatValue());
                if (cold != null || warm != null || heat != null) {
                    de.quadato.smokerapp.dialog.consumptiondialog.Consumption model = new de.quadato.smokerapp.dialog.consumptiondialog.Consumption(
                        cold,
                        warm,
                        heat,
                        null);
                    this.data.setComparisonConsumption(model);
                }
                else {
                    this.data.setComparisonConsumption(null);
                }
            }
            else {
                this.data.setComparisonConsumption(null);
            }
        }
    }
    
    /**
     * Holds the dialog through DisposableCallback, so getReferent can return null once the
     * referent is released. Every method checks for that case.
     */
    public static final class ComparisonChangedCallback extends DisposableCallback<ConsumptionDialog> implements ConsumptionDialogCallback {
        
        public ComparisonChangedCallback(ConsumptionDialog referent) {
            super(referent);
        }
        
        @Override
        public void onComparisonChanged(@NonNull Date startDate, @NonNull Date endDate) {
            final ConsumptionDialog dialog = this.getReferent();
            // A null lastMonthDate means onStart has not run yet. That later onStart issues the
            // comparison request itself, reading the data's range, which by then already holds the
            // new dates.
            if (dialog == null || dialog.lastMonthDate == null) {
                return;
            }
            
            if (dialog.comparisonExecutor != null) {
                dialog.comparisonExecutor.cancel();
            }
            
            ConsumptionDialogData data = dialog.data;
            // Clearing the old value first also resets comparisonDifference to null until the new
            // result arrives.
            data.setComparisonConsumption(null);
            
            // The new range is passed explicitly, and the handler again writes into the same data
            // object.
            dialog.comparisonExecutor = new GetConsumptionExecutor(dialog, data.nodeUuid, startDate, endDate, new SetComparison(data));
            dialog.comparisonExecutor.retry();
        }
        
        @Override
        public void onCancel() {
            // Forwards a cancel request from the data object to the dialog, if it still exists.
            final ConsumptionDialog dialog = this.getReferent();
            if (dialog == null) {
                return;
            }
            
            dialog.cancel();
        }
    }
}
