/*
 * Drives a three-page pager screen for choosing and maintaining the providers registered for one
 * company, house or structure. On start, GetRegistrationsExecutor loads the registrations and
 * rebuilds the observable lists in ManageRegistrationsData. The PageCallback methods branch on the
 * current page. Page 0 picks the registered provider, page 1 lists and searches providers, and
 * page 2 edits one provider's name, account, host and port and can test the connection. The commit
 * paths on pages 0 and 1 diff local state against the stored registrations and run the differences
 * as a Batch. The batch callbacks and listeners hold the fragment only weakly. The actionsEnabled
 * flag blocks back navigation while a load or batch is running.
 */
package de.quadato.smokerapp.fragments.manageregistrations;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.batch.Batch;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.navigation.waitdialog.WaitDialogs;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.Comparator;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.account.Account;
import de.quadato.iotapi.sia.GetRegistrationsResponse;
import de.quadato.iotapi.sia.Provider;
import de.quadato.iotapi.sia.ProviderInfo;
import de.quadato.iotapi.sia.Registrations;
import de.quadato.iotapi.sia.SiaController;
import de.quadato.iotapi.sia.SiaResponse;
import de.quadato.iotapi.sia.TestProviderResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.ManageRegistrationsScreenBinding;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import unnamed.BatchDialogUpdater;
import unnamed.BatchProgressRunnable2;
import unnamed.CommonHelpers;
import unnamed.CoreUtils;
import unnamed.ProviderInfoWrapperSelector;
import unnamed.ProviderPredicate;
import unnamed.ViewModelSelector;

/**
 * Each PageCallback method reads viewPager.getCurrentItem() and acts only on the page it belongs
 * to, so the same button event can save, commit, edit or cancel depending on where the user is.
 */
public class ManageRegistrationsFragment extends BaseFragment implements PageCallback {
    public static final int DEFAULT_VALUE4 = 0;
    /**
     * Observable screen state bound to the layout in onCreateView; created once per fragment
     * instance and shared with every executor and callback through the fragment reference.
     */
    public final ManageRegistrationsData data;
    public SearchQueryListener searchListener;
    /**
     * Server baseline: a clone of the last GetRegistrationsResponse. It stays null until the first
     * load succeeds, and onStart reloads while it is null. Both commit branches of
     * onRemoveRequested do nothing without it.
     */
    public Registrations registrations;
    public ManageRegistrationsScreenBinding binding;
    /**
     * At most one load runs at a time, because every place that creates a new executor first
     * cancels and clears the previous one.
     */
    public GetRegistrationsExecutor getRegistrationsExecutor;
    public ValidationCallback validationCallback;
    public TestProviderExecutor testProviderExecutor;
    public ShowTestResultClickListener showTestResultListener;
    /**
     * False from the start of a load or batch until its response or completion callback. It gates
     * canNavigateBack and the last branch of onCancel.
     */
    public boolean actionsEnabled;
    /**
     * Scope identifiers filled in onCreate from the current navigation item. They are passed to
     * getRegistrations and to every registration batch item; fields not set by the matching type
     * stay null.
     */
    public String ownerUuid;
    public String companyUuid;
    public String houseUuid;
    public String structureUuid;

    public ManageRegistrationsFragment() {
        this.actionsEnabled = true;
        this.data = new ManageRegistrationsData(this);
    }

    /**
     * Maps a test result to the page 2 header. Ack gives a green circle and check icon, Duh a
     * yellow circle and info icon tinted colorPrimaryDark, Nak a red circle and info icon, and
     * anything else a red circle and decline icon. Every case except Duh tints with -1, which as
     * an ARGB int is opaque white.
     */
    public static void showTestResult(final ManageRegistrationsFragment screen, final SiaResponse response) {
        // Re-enables the button that onFinished disabled, even when the user has left page 2, so
        // another test can be started later.
        MiscUtil.setEnabledIfChanged(screen.binding.page3Binding.nextButton, true);
        final Context context = screen.getContext();
        // The header is only redrawn while page 2 is still showing and the fragment still has a
        // context; otherwise only the button state changes.
        if (screen.binding != null && screen.binding.viewPager.getCurrentItem() == 2 && context != null) {
            final int background;
            final int icon;
            final int string;
            int color = -1;
            switch (response) {
                case Ack: {
                    string = R.string.ok;
                    background = R.drawable.green_circle;
                    icon = R.drawable.check;
                    break;
                }
                case Duh: {
                    string = R.string.warning;
                    background = R.drawable.yellow_circle;
                    icon = R.drawable.info;
                    color = ContextCompat.getColor(context, R.color.colorPrimaryDark);
                    break;
                }
                case Nak: {
                    string = R.string.failed;
                    background = R.drawable.red_circle;
                    icon = R.drawable.info;
                    break;
                }
                default: {
                    string = R.string.no_response;
                    background = R.drawable.red_circle;
                    icon = R.drawable.decline;
                    break;
                }
            }
            screen.binding.page3Binding.headerLayout.setBackgroundResource(background);
            Drawable drawable = ContextCompat.getDrawable(context, icon);
            // getDrawable can return null; tinting is skipped then, and the image view is cleared
            // by the null drawable.
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color);
            }
            screen.binding.page3Binding.imageView.setImageDrawable(drawable);
            // The content description stores the result label; ShowTestResultClickListener reads
            // it back to build its message.
            screen.binding.page3Binding.imageView.setContentDescription(Strings.getString(string));
            // Reveals the clickable area whose listener shows the result as a dialog.
            MiscUtil.setVisibilityByFlag(screen.binding.page3Binding.buttonLayout, true);
        }
    }

    @Override
    public final void onSaveRequested() {
        // Only on page 0: snapshots the provider list and selection into ProvidersState, so that
        // onCancel on page 1 can restore them, then moves to page 1.
        if (this.binding.viewPager.getCurrentItem() == 0) {
            this.data.providersState = new ProvidersState(this.data.providers, this.data.selected);
            this.data.loading = true;
            this.data.notifyPropertyChanged(100);
            this.binding.viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public final void onFinished() {
        // Starts a provider test from the page 2 form, only when it validates. The port text goes
        // through parseNumber with default 0; for a validated form it is between 1 and the int
        // maximum.
        if (this.binding != null && this.binding.viewPager.getCurrentItem() == 2 && this.validate()) {
            // Disabled until showTestResult runs for this test, which keeps a second tap from
            // starting another request meanwhile.
            MiscUtil.setEnabledIfChanged(this.binding.page3Binding.nextButton, false);
            // Cancels a test still in flight, so only the newest request reports to
            // showTestResult.
            if (this.testProviderExecutor != null) {
                this.testProviderExecutor.cancel();
                this.testProviderExecutor = null;
            }
            (this.testProviderExecutor = new TestProviderExecutor(this, this.binding.page3Binding.secondTextBox.getText(), StringUtil.parseNumber(this.binding.page3Binding.fourthTextBox.getText(), 0).intValue(), this.binding.page3Binding.firstTextBox.getText())).retry();
        }
    }

    @Override
    public final void onRemoveRequested() {
        // Page 2 branch: copies the validated form into the hovered wrapper and returns to page 1.
        // Each field is written only when it differs, so property notifications fire only for real
        // changes.
        if (this.binding.viewPager.getCurrentItem() == 2 && this.data.hovered != null) {
            if (this.validate()) {
                final ProviderInfoWrapper hovered = this.data.hovered;
                if (hovered != null) {
                    String text = TextBox.readText(this.binding.page3Binding.thirdTextBox);
                    // A null read is treated as an empty string, so a cleared box compares unequal
                    // to a non-empty stored name.
                    if (text == null) {
                        text = "";
                    }
                    if (!StringUtil.equalsNullSafe(text, hovered.getName())) {
                        hovered.name = text;
                        hovered.notifyPropertyChanged(233);
                    }
                    String accountText = TextBox.readText(this.binding.page3Binding.firstTextBox);
                    if (accountText == null) {
                        accountText = "";
                    }
                    if (!StringUtil.equalsNullSafe(accountText, hovered.getAccount())) {
                        hovered.account = accountText;
                        hovered.notifyPropertyChanged(1);
                        hovered.notifyPropertyChanged(364);
                    }
                    hovered.setHost(TextBox.readText(this.binding.page3Binding.secondTextBox));
                    // Integer.parseInt throws on non-numeric text. Reaching it relies on
                    // validate() having accepted the port box as non-empty and within 1 to the int maximum.
                    final int port = Integer.parseInt(TextBox.readText(this.binding.page3Binding.fourthTextBox));
                    if (port != hovered.getPort()) {
                        hovered.port = port;
                        hovered.notifyPropertyChanged(272);
                        hovered.notifyPropertyChanged(364);
                    }
                    final ProviderInfoWrapper current = this.data.hovered;
                    // A wrapper not yet in providers, such as a newly created one, is appended to
                    // both providers and visibleItems. An existing wrapper was already edited in
                    // place above.
                    if (current != null && !this.data.providers.contains(current)) {
                        this.data.providers.add(this.data.hovered);
                        this.data.visibleItems.add(this.data.hovered);
                    }
                    // Rebuilds the derived lists from the edited data before hovered is cleared
                    // and the pager moves back.
                    this.data.updateLists();
                    this.data.setHovered(null);
                    this.binding.viewPager.setCurrentItem(1, true);
                    if (this.binding != null) {
                        MiscUtil.setVisibilityByFlag(this.binding.page3Binding.buttonLayout, false);
                    }
                }
            }
        }
        else if (this.binding.viewPager.getCurrentItem() == 1 && this.registrations != null) {
            // Page 1 branch: dropping the snapshot means a later cancel on page 1 can no longer
            // restore the pre-edit list.
            this.data.providersState = null;
            // Reset the query first so that setQuery always sees a change and refilters.
            final String query = this.data.query;
            this.data.query = query.isEmpty() ? " " : "";
            this.data.setQuery(query);
            this.data.loading = false;
            this.data.notifyPropertyChanged(100);
            // Builds wrappers from the stored server providers with ProviderInfoWrapperSelector
            // mode 1 and filters them with ViewModelSelector(9), giving the server-side list the
            // local visibleItems are compared against.
            final List serverProviders = CollectionsUtil.filter(CollectionsUtil.selectArray((ProviderInfo[]) this.registrations.getProviders().toArray(new ProviderInfo[0]), new ProviderInfoWrapperSelector(this, 1)), new ViewModelSelector(9));
            final ArrayList localProviders = new ArrayList<>(this.data.visibleItems);
            // Set differences by the wrappers' own equality. With local {A, B, C} and server {A,
            // B, D}, added is {C} and removed is {D}. Changed is then picked from {A, B} by
            // ViewModelSelector(10).
            final Collection added = CollectionsUtil.exceptCollection(localProviders, serverProviders);
            final Collection removed = CollectionsUtil.exceptCollection(serverProviders, localProviders);
            final Collection changed = CollectionsUtil.filter(CollectionsUtil.exceptCollection(localProviders, CollectionsUtil.concat(added, removed)), new ViewModelSelector(10));
            // When there are no differences, the screen returns to page 0 without a dialog or a
            // request.
            if (added.isEmpty() && removed.isEmpty() && changed.isEmpty()) {
                this.binding.viewPager.setCurrentItem(0, true);
            }
            else {
                // The batch runs in a fixed order: all updates first, then deletes, then creates.
                // Updates send the wrapper's uuid separately because toProvider does not copy it.
                final Batch.Builder builder = new Batch.Builder();
                for (ProviderInfoWrapper wrapper : (Collection<ProviderInfoWrapper>) changed) {
                    builder.then(BatchItemFactory.updateProviderAsBatchItem(wrapper.getUuid(), toProvider(wrapper)));
                }
                for (ProviderInfoWrapper wrapper : (Collection<ProviderInfoWrapper>) removed) {
                    builder.then(BatchItemFactory.deleteProviderAsBatchItem(wrapper.getUuid()));
                }
                for (ProviderInfoWrapper wrapper : (Collection<ProviderInfoWrapper>) added) {
                    builder.then(BatchItemFactory.createProviderAsBatchItem(toProvider(wrapper)));
                }
                String title = Strings.getString(R.string.manage_registrations_provider_summary_title);
                String introduction = Strings.getString(R.string.manage_registrations_provider_summary_text_introduction);
                // One clause is appended per non-empty category. For example, 2 added and 1
                // removed appends the add text with 2 and the remove text with 1, and no change
                // clause.
                if (!added.isEmpty()) {
                    introduction = CoreUtils.newBuilderFrom(introduction).append(Strings.getFormattedString(R.string.manage_registrations_provider_summary_text_add_fmt, Integer.valueOf(added.size()))).toString();
                }
                if (!removed.isEmpty()) {
                    introduction = CoreUtils.newBuilderFrom(introduction).append(Strings.getFormattedString(R.string.manage_registrations_provider_summary_text_remove_fmt, Integer.valueOf(removed.size()))).toString();
                }
                if (!changed.isEmpty()) {
                    introduction = CoreUtils.newBuilderFrom(introduction).append(Strings.getFormattedString(R.string.manage_registrations_provider_summary_text_change_fmt, Integer.valueOf(changed.size()))).toString();
                }
                // The assembled text goes through trimChars with ',' and gets a '?' appended to
                // form the confirmation question.
                final String message = StringUtil.trimChars(introduction, ',') + "?";
                String buttonText = Strings.getString(R.string.manage_registrations_provider_summary_button_apply);
                final Batch batch = builder.batch;
                // The batch only runs if the user presses the apply button; the runnable receives
                // the fragment as the runWith argument rather than capturing it strongly.
                MessageDialogs.showMessageDialog(title, message, buttonText, new SelfDisposingWeakRunnable(this) {
                    @Override
                    public final void runWith(@NonNull final Object o) {
                        final ManageRegistrationsFragment fragment = (ManageRegistrationsFragment) o;
                        fragment.runBatch(batch, new ManageProvidersBatchCallback(fragment));
                    }
                }, null);
            }
        }
        else if (this.binding.viewPager.getCurrentItem() == 0) {
            // Page 0 branch: turns the difference between the stored registrations and the current
            // selection and hidden list into registration batch items.
            final Registrations registrations = this.registrations;
            if (registrations != null) {
                final ProviderInfoWrapper selected = this.data.selected;
                final ArrayList providers = CollectionsUtil.selectArray((ProviderInfo[]) registrations.getProviders().toArray(new ProviderInfo[0]), new ProviderInfoWrapperSelector(this, 0));
                final String selectedUuid = (selected == null) ? null : selected.getUuid();
                final ArrayList visibleUuids = CollectionsUtil.select(this.data.visibleItems, new ViewModelSelector(7));
                // registeredUuid is the first registered provider uuid accepted by
                // ProviderPredicate mode 0 with the visible uuids; it is compared with the
                // selection below.
                final String registeredUuid = (String) CollectionsUtil.findFirst(this.registrations.getProviderUuids(), new ProviderPredicate(visibleUuids, 0));
                final ArrayList hiddenUuids = CollectionsUtil.select(this.data.hiddenItems, new ViewModelSelector(8));
                // Registered uuids minus hidden uuids. With registered {P1, P2} and hidden {P2},
                // only P1 is considered for the null-provider items below.
                final Collection uuidsToRemove = CollectionsUtil.exceptList(CollectionsUtil.copyToList(this.registrations.getProviderUuids()), CollectionsUtil.copyToList(hiddenUuids));
                final Batch.Builder builder2 = new Batch.Builder();
                for (String uuid : (Collection<String>) uuidsToRemove) {
                    final ProviderInfoWrapper wrapper = (ProviderInfoWrapper) CollectionsUtil.findFirst(providers, new ProviderPredicate(uuid, 1));
                    if (wrapper != null) {
                        // Wrappers flagged useProviderDetail get no item. Each other matched uuid
                        // adds an item whose last argument is null.
                        final boolean useProviderDetail = wrapper.useProviderDetail;
                        if (!useProviderDetail) {
                            String accountUuid;
                            // An existing wrapper uses its own account uuid. A new one falls back
                            // to the logged-in account's uuid, or "" when there is no view model
                            // or no account.
                            if (!wrapper.isNew && !useProviderDetail) {
                                accountUuid = wrapper.providerInfo.getAccountUuid();
                            }
                            else {
                                final ViewModel instance = ViewModel.instance;
                                if (instance != null) {
                                    final Account account = instance.getAccount();
                                    if (account != null) {
                                        accountUuid = account.getUuid();
                                    }
                                    else {
                                        accountUuid = "";
                                    }
                                }
                                else {
                                    accountUuid = "";
                                }
                            }
                            builder2.then(BatchItemFactory.createBatchItem(accountUuid, this.companyUuid, this.houseUuid, this.structureUuid, null));
                        }
                    }
                }
                // An item registering the selection under ownerUuid is added only when the
                // selection differs from the registered uuid; selected may be null here.
                if (!StringUtil.equalsNullSafe(registeredUuid, selectedUuid)) {
                    builder2.then(BatchItemFactory.createBatchItem(this.ownerUuid, this.companyUuid, this.houseUuid, this.structureUuid, selected));
                }
                final Batch batch2 = builder2.batch;
                // With nothing to send, the screen just navigates back instead of running an empty
                // batch.
                if (batch2.getItemCount() > 0) {
                    this.runBatch(batch2, new ChangeRegistrationBatchCallback(this));
                }
                else {
                    this.goBackwards();
                }
            }
        }
    }

    /**
     * Copies only name, account, host and port into a new request object; no uuid is set.
     */
    private Provider toProvider(final ProviderInfoWrapper wrapper) {
        final Provider provider = new Provider();
        provider.setName(wrapper.getName());
        provider.setAccount(wrapper.getAccount());
        provider.setHost(wrapper.getHost());
        provider.setPort(wrapper.getPort());
        return provider;
    }

    @Override
    public final boolean canNavigateBack() {
        // Back navigation is refused while a load or batch has actionsEnabled cleared.
        return this.actionsEnabled && super.canNavigateBack();
    }

    /**
     * Disables actions and shows a "0 of N" progress dialog before executing. The callback is
     * expected to re-enable actions and update the dialog.
     */
    public final void runBatch(final Batch batch, final Batch.BatchProgressCallback batchProgressCallback) {
        this.actionsEnabled = false;
        this.showWaitDialog(Strings.getFormattedString(R.string.manage_registrations_batch_dialog_body, "0", String.valueOf(batch.getItemCount())));
        batch.execute(batchProgressCallback);
    }

    @Override
    public final void onCancel() {
        // Page 2 cancel: the typed values are discarded because only onRemoveRequested copies them
        // into hovered.
        if (this.binding.viewPager.getCurrentItem() == 2) {
            this.data.setHovered(null);
            this.binding.viewPager.setCurrentItem(1, true);
            if (this.binding != null) {
                MiscUtil.setVisibilityByFlag(this.binding.page3Binding.buttonLayout, false);
            }
        }
        else if (this.binding.viewPager.getCurrentItem() == 1) {
            // Page 1 cancel restores the providers and selection captured by onSaveRequested, when
            // a snapshot exists, before returning to page 0.
            if (this.data.providersState != null) {
                this.data.providers.clear();
                // The snapshot's wrappers are copied, so the snapshot itself is not aliased by the
                // live list.
                this.data.providers.addAll(CollectionsUtil.copyReadOnly(ReadOnlyCollections.asReadOnlyCollection(this.data.providersState.wrappers)));
                this.data.setSelected(this.data.providersState.selected);
                this.data.providersState = null;
                final String query = this.data.query;
                this.data.query = query.isEmpty() ? " " : "";
                this.data.setQuery(query);
            }
            this.data.loading = false;
            this.data.notifyPropertyChanged(100);
            this.binding.viewPager.setCurrentItem(0, true);
        }
        else if (this.actionsEnabled) {
            this.goBackwards();
        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = this.getArguments();
        String resourceUuid;
        if (arguments != null) {
            resourceUuid = arguments.getString("RESOURCE_UUID");
        }
        else {
            resourceUuid = null;
        }
        final ViewModel instance = ViewModel.instance;
        if (instance != null) {
            // ownerUuid stays null when there is no logged-in account.
            final UuidOwner owner = instance.getAccount();
            if (owner != null) {
                this.ownerUuid = owner.getUuid();
            }
            final NavigationItem currentItem = instance.getCurrentItem();
            if (currentItem != null) {
                NavigationItem child = null;
                for (NavigationItem candidate : currentItem.getChildren()) {
                    if (StringUtil.equalsNullSafe(candidate.getUuid(), resourceUuid)) {
                        child = candidate;
                        break;
                    }
                }
                // For example, on a Building item the house is the item itself and the resource is
                // the structure. On Structure the house comes from getHouseUuid. Other types set
                // no scope fields.
                switch (currentItem.getType()) {
                    case Companies:
                        this.companyUuid = resourceUuid;
                        break;
                    case PrivateHouses:
                        this.companyUuid = null;
                        this.houseUuid = resourceUuid;
                        break;
                    case City:
                        this.companyUuid = currentItem.getCompany();
                        this.houseUuid = resourceUuid;
                        break;
                    case Building:
                        // The company uuid is only taken from company-based items; otherwise it is
                        // cleared.
                        this.companyUuid = currentItem.isCompanyBased() ? currentItem.getCompany() : null;
                        this.houseUuid = currentItem.getUuid();
                        this.structureUuid = resourceUuid;
                        break;
                    case Structure:
                        this.companyUuid = currentItem.isCompanyBased() ? currentItem.getCompany() : null;
                        this.houseUuid = currentItem.getHouseUuid();
                        this.structureUuid = resourceUuid;
                        break;
                    default:
                        break;
                }
                // Without a child matching the resource uuid, the title, resource uuid and
                // permission flags keep their defaults.
                if (child != null) {
                    final String name = child.getName();
                    final ManageRegistrationsData data = this.data;
                    if (!StringUtil.equalsNullSafe(name, data.title)) {
                        data.title = name;
                        data.notifyPropertyChanged(233);
                    }
                    if (!StringUtil.equalsNullSafe(resourceUuid, data.resourceUuid)) {
                        data.resourceUuid = resourceUuid;
                        data.notifyPropertyChanged(281);
                    }
                    final boolean canManageCmsView = child.canManageCmsView();
                    final boolean canManageCmsAdd = child.canManageCmsAdd();
                    final boolean canManageCmsEdit = child.canManageCmsEdit();
                    child.canManageCmsDelete();
                    data.canView = canManageCmsView;
                    data.notifyPropertyChanged(49);
                    data.canAdd = canManageCmsAdd;
                    data.notifyPropertyChanged(28);
                    data.canEdit = canManageCmsEdit;
                    data.notifyPropertyChanged(37);
                    // canManage follows the edit permission, not a separate one.
                    data.canManage = canManageCmsEdit;
                    data.notifyPropertyChanged(32);
                }
            }
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // Inflates through data binding and wires the global view model and this screen's data
        // into the layout.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.manage_registrations_screen, viewGroup, false);
        this.binding.setViewModel(ViewModel.instance);
        this.binding.setRegistrationsData(this.data);
        this.searchListener = new SearchQueryListener(this);
        // The search view is expanded so its field is shown, and then focus is cleared so it is
        // not focused when the view opens.
        this.binding.page2Binding.searchView.onActionViewExpanded();
        this.binding.page2Binding.searchView.clearFocus();
        this.binding.page2Binding.searchView.setOnQueryTextListener(this.searchListener);
        this.validationCallback = new ValidationCallback(this);
        // Each of the four boxes gets a nonEmpty rule that fires on focus loss or on explicit
        // validation, which validate() relies on. The host box also gets a host-or-IP rule.
        final TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
        builder.nonEmpty(R.string.manage_registrations_page3_txbName_validation_error, new ValidationTriggers.Trigger[]{ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit});
        this.binding.page3Binding.thirdTextBox.addValidations(builder.rules);
        // Every box shares the same ValidationCallback, so any edit recomputes whether the next
        // button is enabled.
        this.binding.page3Binding.thirdTextBox.setOnTextChangedListener(this.validationCallback);
        final TextBoxValidationRule.Builder builder2 = new TextBoxValidationRule.Builder();
        builder2.nonEmpty(R.string.manage_registrations_page3_txbHost_validation_error, new ValidationTriggers.Trigger[]{ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit});
        builder2.hostOrIp(new ValidationTriggers.Trigger[]{ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit});
        this.binding.page3Binding.secondTextBox.addValidations(builder2.rules);
        this.binding.page3Binding.secondTextBox.setOnTextChangedListener(this.validationCallback);
        final TextBoxValidationRule.Builder builder3 = new TextBoxValidationRule.Builder();
        builder3.nonEmpty(R.string.manage_registrations_page3_txbPort_validation_error, new ValidationTriggers.Trigger[]{ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit});
        // The port must be at least 1 and at most the int maximum, so Integer.parseInt cannot
        // overflow on a validated value.
        builder3.range(1L, (long) Integer.MAX_VALUE, R.string.manage_registrations_page3_txbPort_validation_error, new ValidationTriggers.Trigger[]{ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit});
        this.binding.page3Binding.fourthTextBox.addValidations(builder3.rules);
        this.binding.page3Binding.fourthTextBox.setOnTextChangedListener(this.validationCallback);
        final TextBoxValidationRule.Builder builder4 = new TextBoxValidationRule.Builder();
        builder4.nonEmpty(R.string.manage_registrations_page3_txbAccount_validation_error, new ValidationTriggers.Trigger[]{ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit});
        this.binding.page3Binding.firstTextBox.addValidations(builder4.rules);
        this.binding.page3Binding.firstTextBox.setOnTextChangedListener(this.validationCallback);
        this.showTestResultListener = new ShowTestResultClickListener(this);
        this.binding.page3Binding.buttonLayout.setOnClickListener(this.showTestResultListener);
        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // Disposing the listeners created in onCreateView detaches them from the fragment before
        // the view goes away.
        if (this.validationCallback != null) {
            this.validationCallback.dispose();
            this.validationCallback = null;
        }
        if (this.showTestResultListener != null) {
            this.showTestResultListener.dispose();
            this.showTestResultListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.searchListener == null && this.binding != null) {
            this.searchListener = new SearchQueryListener(this);
            this.binding.page2Binding.searchView.setOnQueryTextListener(this.searchListener);
        }
        // Loads only when nothing is cached, and keeps actions disabled until the response
        // arrives.
        if (this.registrations == null) {
            this.actionsEnabled = false;
            if (this.getRegistrationsExecutor != null) {
                this.getRegistrationsExecutor.cancel();
                this.getRegistrationsExecutor = null;
            }
            (this.getRegistrationsExecutor = new GetRegistrationsExecutor(this)).retry();
        }
    }

    @Override
    public final void onStop() {
        // The search listener is created in onCreateView but disposed here. After a stop and
        // restart without recreating the view, onStart creates and attaches a new one.
        if (this.searchListener != null) {
            this.searchListener.dispose();
            this.searchListener = null;
        }
        // A load cancelled here leaves registrations null, so the next onStart starts it again.
        if (this.getRegistrationsExecutor != null) {
            this.getRegistrationsExecutor.cancel();
            this.getRegistrationsExecutor = null;
        }
        super.onStop();
    }

    /**
     * The back key always behaves like the cancel action and is always reported as handled.
     */
    @Override
    public final boolean onBackKeyPressed() {
        this.onCancel();
        return true;
    }

    @Override
    public final void onEditRequested() {
        // Only on page 1 with an item hovered: stale error texts are cleared before page 2 shows
        // the form.
        if (this.binding.viewPager.getCurrentItem() == 1 && this.data.hovered != null) {
            this.binding.page3Binding.firstTextBox.setError(null);
            this.binding.page3Binding.secondTextBox.setError(null);
            this.binding.page3Binding.thirdTextBox.setError(null);
            this.binding.page3Binding.fourthTextBox.setError(null);
            this.binding.viewPager.setCurrentItem(2, true);
        }
    }

    /**
     * Runs all four validators without short-circuiting, so every invalid box shows its error at
     * once. Returns true only when none of them has an error.
     */
    public final boolean validate() {
        this.binding.page3Binding.thirdTextBox.setError(this.binding.page3Binding.thirdTextBox.validate());
        this.binding.page3Binding.secondTextBox.setError(this.binding.page3Binding.secondTextBox.validate());
        this.binding.page3Binding.firstTextBox.setError(this.binding.page3Binding.firstTextBox.validate());
        this.binding.page3Binding.fourthTextBox.setError(this.binding.page3Binding.fourthTextBox.validate());
        return !this.binding.page3Binding.thirdTextBox.hasError() && !this.binding.page3Binding.secondTextBox.hasError() && !this.binding.page3Binding.firstTextBox.hasError() && !this.binding.page3Binding.fourthTextBox.hasError();
    }

    /**
     * Progress callback for the page 1 provider batch. It reaches the fragment through
     * getReferent, which may return null once the fragment is gone.
     */
    public static final class ManageProvidersBatchCallback extends DisposableCallback<ManageRegistrationsFragment> implements Batch.BatchProgressCallback
    {
        public ManageProvidersBatchCallback(final ManageRegistrationsFragment manageRegistrationsFragment) {
            super(manageRegistrationsFragment);
        }

        @Override
        public final void onFinished() {
            final ManageRegistrationsFragment manageRegistrationsFragment = this.getReferent();
            if (manageRegistrationsFragment != null) {
                manageRegistrationsFragment.actionsEnabled = true;
                manageRegistrationsFragment.dismissWaitDialog();
            }
            this.dispose();
        }

        @Override
        public final void onProgress(@NonNull final Batch.BatchProgressContinuation batchProgressContinuation) {
            final ManageRegistrationsFragment manageRegistrationsFragment = this.getReferent();
            // On success the dialog shows finished over total, for example "2" and "5", and the
            // batch continues with the next item.
            if (batchProgressContinuation.getResult().isSuccess()) {
                if (manageRegistrationsFragment != null) {
                    manageRegistrationsFragment.showWaitDialog(Strings.getFormattedString(R.string.manage_registrations_batch_dialog_body, String.valueOf(batchProgressContinuation.getProgress().getFinished()), String.valueOf(batchProgressContinuation.getBatch().getItemCount())));
                }
                batchProgressContinuation.continueBatch();
            }
            else {
                // On failure an error dialog is shown. Its two actions are BatchDialogUpdater and
                // BatchProgressRunnable2 mode 2, both built from this continuation, and the dialog
                // is posted to the main thread.
                final BatchDialogUpdater batchDialogUpdater = new BatchDialogUpdater(batchProgressContinuation, manageRegistrationsFragment);
                final BatchProgressRunnable2 batchProgressRunnable2 = new BatchProgressRunnable2(batchProgressContinuation, 2);
                final Throwable error = batchProgressContinuation.getResult().getError();
                String errorText;
                if (error != null) {
                    errorText = error.toString();
                }
                else {
                    errorText = null;
                }
                final String defaultError = Strings.getString(R.string.manage_registrations_batch_default_error);
                // The error's toString is shown when an error is present; otherwise the default
                // error text is used.
                final String message = errorText == null ? defaultError : errorText;
                ApplicationContextProvider.postToMainThread(new WeakRunnable(manageRegistrationsFragment) {
                    @Override
                    public final void runWith(@NonNull final Object o) {
                        final String title = Strings.getString(R.string.manage_registrations_batch_error_title);
                        final String buttonText = Strings.getString(R.string.manage_registrations_batch_error_button_text);
                        MessageDialogs.showMessageDialog(title, message, buttonText, batchDialogUpdater, batchProgressRunnable2);
                    }
                });
            }
        }

        @Override
        public final void onComplete(@NonNull final Batch batch) {
            final ManageRegistrationsFragment manageRegistrationsFragment = this.getReferent();
            if (manageRegistrationsFragment != null) {
                final int count = batch.getItemCount();
                manageRegistrationsFragment.showWaitDialog(Strings.getFormattedString(R.string.manage_registrations_batch_dialog_body, String.valueOf(count), String.valueOf(count)));
                manageRegistrationsFragment.runOnUiThreadDelayed(500, new WeakRunnable(manageRegistrationsFragment) {
                    @Override
                    public final void runWith(@NonNull final Object o) {
                        final ManageRegistrationsFragment manageRegistrationsFragment = (ManageRegistrationsFragment) o;
                        manageRegistrationsFragment.actionsEnabled = true;
                        manageRegistrationsFragment.dismissWaitDialog();
                        // Set false again because a new load starts right away;
                        // GetRegistrationsExecutor.onResponse sets it true once the data arrives.
                        manageRegistrationsFragment.actionsEnabled = false;
                        if (manageRegistrationsFragment.getRegistrationsExecutor != null) {
                            manageRegistrationsFragment.getRegistrationsExecutor.cancel();
                            manageRegistrationsFragment.getRegistrationsExecutor = null;
                        }
                        (manageRegistrationsFragment.getRegistrationsExecutor = new GetRegistrationsExecutor(manageRegistrationsFragment)).retry();
                    }
                });
            }
            this.dispose();
        }
    }

    /**
     * Progress callback for the page 0 registration batch. On completion it notifies alarm changes
     * and leaves the screen instead of reloading.
     */
    public static final class ChangeRegistrationBatchCallback extends DisposableCallback<ManageRegistrationsFragment> implements Batch.BatchProgressCallback
    {
        public ChangeRegistrationBatchCallback(final ManageRegistrationsFragment manageRegistrationsFragment) {
            super(manageRegistrationsFragment);
        }

        @Override
        public final void onFinished() {
            final ManageRegistrationsFragment manageRegistrationsFragment = this.getReferent();
            if (manageRegistrationsFragment != null) {
                manageRegistrationsFragment.actionsEnabled = true;
                manageRegistrationsFragment.dismissWaitDialog();
            }
            this.dispose();
        }

        @Override
        public final void onProgress(@NonNull final Batch.BatchProgressContinuation batchProgressContinuation) {
            final ManageRegistrationsFragment manageRegistrationsFragment = this.getReferent();
            if (batchProgressContinuation.getResult().isSuccess()) {
                if (manageRegistrationsFragment != null) {
                    // Progress updates go through WaitDialogs directly, not the fragment's
                    // showWaitDialog.
                    WaitDialogs.showWaitDialog(Strings.getFormattedString(R.string.manage_registrations_batch_dialog_body, String.valueOf(batchProgressContinuation.getProgress().getFinished()), String.valueOf(batchProgressContinuation.getBatch().getItemCount())));
                }
                batchProgressContinuation.continueBatch();
            }
            else {
                final Throwable error = batchProgressContinuation.getResult().getError();
                String s;
                if (error != null) {
                    s = error.toString();
                }
                else {
                    s = null;
                }
                final String string = Strings.getString(R.string.manage_registrations_batch_default_error);
                // On failure the dialog's two actions are BatchProgressRunnable2 modes 0 and 1 for
                // this continuation, and the wait dialog is dismissed after the dialog is shown.
                MessageDialogs.showMessageDialog(Strings.getString(R.string.manage_permissions_batch_error_title), s == null ? string : s, Strings.getString(R.string.manage_permissions_batch_error_button_text), new BatchProgressRunnable2(batchProgressContinuation, 0), new BatchProgressRunnable2(batchProgressContinuation, 1));
                WaitDialogs.dismissWaitDialog();
            }
        }

        @Override
        public final void onComplete(@NonNull final Batch batch) {
            final ManageRegistrationsFragment manageRegistrationsFragment = this.getReferent();
            if (manageRegistrationsFragment != null) {
                final int count = batch.getItemCount();
                manageRegistrationsFragment.showWaitDialog(Strings.getFormattedString(R.string.manage_registrations_batch_dialog_body, String.valueOf(count), String.valueOf(count)));
                // After 500 ms it re-enables actions, dismisses the dialog, tells the bound view
                // model that alarms changed and navigates back.
                manageRegistrationsFragment.runOnUiThreadDelayed(500, new WeakRunnable(manageRegistrationsFragment) {
                    @Override
                    public final void runWith(@NonNull final Object o) {
                        final ManageRegistrationsFragment manageRegistrationsFragment = (ManageRegistrationsFragment) o;
                        manageRegistrationsFragment.actionsEnabled = true;
                        manageRegistrationsFragment.dismissWaitDialog();
                        final ViewModel viewModel = manageRegistrationsFragment.binding.viewModel;
                        if (viewModel != null) {
                            viewModel.notifyAlarmsChanged();
                        }
                        manageRegistrationsFragment.goBackwards();
                    }
                });
            }
            this.dispose();
        }
    }

    /**
     * Loads the registrations for the scope copied at construction, so later changes to the
     * fragment's uuid fields do not affect a request already made.
     */
    public static final class GetRegistrationsExecutor extends FragmentRetryExecutor
    {
        public final String ownerUuid;
        public final String companyUuid;
        public final String houseUuid;
        public final String structureUuid;

        public GetRegistrationsExecutor(final ManageRegistrationsFragment manageRegistrationsFragment) {
            // DismissContinuation decides what dismissing the wait dialog does for this executor.
            super(manageRegistrationsFragment, new GetRegistrationsExecutor.DismissContinuation());
            this.ownerUuid = manageRegistrationsFragment.ownerUuid;
            this.companyUuid = manageRegistrationsFragment.companyUuid;
            this.houseUuid = manageRegistrationsFragment.houseUuid;
            this.structureUuid = manageRegistrationsFragment.structureUuid;
            this.setErrorTextId(R.string.request_error_dialog_title);
            this.setDefaultRetryText();
        }

        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback) {
            final ViewModel instance = ViewModel.instance;
            if (instance != null) {
                final ControllerManager controllerManager = instance.getControllerManager();
                if (controllerManager != null) {
                    // When the helper reports that it did not show the dialog, the dialog is shown
                    // directly.
                    if (!CommonHelpers.showWaitDialog(waitDialog, null, R.string.loading)) {
                        waitDialog.show();
                    }
                    return controllerManager.getSia().getRegistrations(this.ownerUuid, this.companyUuid, this.houseUuid, this.structureUuid, callback);
                }
            }
            return null;
        }

        @Override
        public final void onRequestFailed(final int n, @NonNull final Throwable t, @Nullable final BaseFragment baseFragment) {
            super.onRequestFailed(n, t, (ManageRegistrationsFragment) baseFragment);
        }

        @Override
        public final void onResponse(final int n, @Nullable final Response response, @Nullable final BaseFragment baseFragment, @Nullable final WaitDialog waitDialog) {
            final GetRegistrationsResponse getRegistrationsResponse = (GetRegistrationsResponse) response;
            final ManageRegistrationsFragment manageRegistrationsFragment = (ManageRegistrationsFragment) baseFragment;
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            if (manageRegistrationsFragment != null && getRegistrationsResponse != null) {
                manageRegistrationsFragment.actionsEnabled = true;
                final ManageRegistrationsData data = manageRegistrationsFragment.data;
                if (data != null) {
                    data.selected = null;
                    data.hovered = null;
                    final ObservableArrayList filteredItems = data.filteredItems;
                    final ObservableArrayList pickerItems = data.pickerItems;
                    final ObservableArrayList hiddenItems = data.hiddenItems;
                    final ObservableArrayList visibleItems = data.visibleItems;
                    data.providers = new ArrayList<>();
                    visibleItems.clear();
                    hiddenItems.clear();
                    pickerItems.clear();
                    filteredItems.clear();
                    for (final ProviderInfo providerInfo : getRegistrationsResponse.getProviders()) {
                        // A wrapper's flag is true when its account matches the response's
                        // account. A provider is selected only when it is both registered and
                        // owned by that account; if several match, the last one wins.
                        final boolean equalsNullSafe = StringUtil.equalsNullSafe(getRegistrationsResponse.getAccountUuid(), providerInfo.getAccountUuid());
                        final ProviderInfoWrapper providerInfoWrapper = new ProviderInfoWrapper(providerInfo, equalsNullSafe);
                        if (getRegistrationsResponse.getProviderUuids().contains(providerInfo.getUuid()) && equalsNullSafe) {
                            data.setSelected(providerInfoWrapper);
                        }
                        data.providers.add(providerInfoWrapper);
                    }
                    final Comparator comparator = data.comparator;
                    Collections.sort(data.providers, comparator);
                    final List visible = CollectionsUtil.filter(data.providers, new ViewModelSelector(6));
                    // The observable lists are only replaced when their contents differ, which
                    // avoids change events for an unchanged list.
                    if (!CollectionsUtil.sequenceEqualArray(visible.toArray(), visibleItems.toArray())) {
                        visibleItems.clear();
                        visibleItems.addAll(visible);
                    }
                    final ProviderInfoWrapper noProvider = ManageRegistrationsData.EMPTY;
                    // The picker list is the visible list with the EMPTY placeholder in front.
                    // Because visible itself is mutated, the hidden list below is computed against
                    // it including the placeholder.
                    visible.add(0, noProvider);
                    if (!CollectionsUtil.sequenceEqualArray(visible.toArray(), pickerItems.toArray())) {
                        pickerItems.clear();
                        pickerItems.addAll(visible);
                    }
                    final List hidden = CollectionsUtil.exceptList(data.providers, visible);
                    if (!CollectionsUtil.sequenceEqualArray(hidden.toArray(), hiddenItems.toArray())) {
                        hiddenItems.clear();
                        hiddenItems.addAll(hidden);
                    }
                    List filtered;
                    // A blank query keeps every visible item. Otherwise the shared filter
                    // predicate gets the lower-cased query, so matching is case-insensitive if the
                    // predicate lower-cases item text too.
                    if (StringUtil.isBlank(data.query)) {
                        filtered = new ArrayList<>(visibleItems);
                    }
                    else {
                        final String query = data.query;
                        final FilterPredicate filterPredicate = data.filterPredicate;
                        filterPredicate.query = (query == null ? "" : query).toLowerCase();
                        filtered = CollectionsUtil.filter(visibleItems, filterPredicate);
                    }
                    final ProviderInfoWrapper selected = data.selected;
                    // The current selection stays listed even when the query filters it out,
                    // unless it is the EMPTY placeholder.
                    if (selected != null && !Objects.equals(noProvider, selected) && !filtered.contains(data.selected)) {
                        filtered.add(data.selected);
                    }
                    Collections.sort(filtered, comparator);
                    if (!CollectionsUtil.sequenceEqualArray(filtered.toArray(), filteredItems.toArray())) {
                        filteredItems.clear();
                        filteredItems.addAll(filtered);
                    }
                    data.notifyPropertyChanged(300);
                    data.notifyPropertyChanged(49);
                    // A clone is stored so the commit diffs compare against the response as
                    // loaded.
                    manageRegistrationsFragment.registrations = getRegistrationsResponse.clone();
                    // Any reload ends on page 0, including the reload after a provider batch.
                    if (manageRegistrationsFragment.binding.viewPager.getCurrentItem() != 0) {
                        manageRegistrationsFragment.binding.viewPager.setCurrentItem(0, true);
                    }
                }
            }
        }

        /**
         * Dismissing the wait dialog posts a FragmentInteractionEvent for "Dashboard" on the
         * default EventBus, closes the dialog and reports it as handled.
         */
        public static final class DismissContinuation implements RetryExecutor.DismissContinuation
        {
            @Override
            public final boolean handleDismiss(@NonNull final Object o, @NonNull final WaitDialog waitDialog) {
                EventBus.getDefault().post(new FragmentInteractionEvent("Dashboard"));
                waitDialog.dismiss();
                return true;
            }
        }
    }

    /**
     * Tests one provider connection with the host, port and account taken from the form when
     * onFinished created it.
     */
    public static final class TestProviderExecutor extends FragmentRetryExecutor
    {
        public final String account;
        public final String host;
        public final int port;

        public TestProviderExecutor(final ManageRegistrationsFragment manageRegistrationsFragment, final String host, final int port, final String account) {
            super(manageRegistrationsFragment);
            this.account = account;
            this.host = host;
            this.port = port;
            this.setErrorTextId(R.string.request_error_dialog_title);
            this.setDefaultRetryText();
        }

        @Override
        public final RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback) {
            final ViewModel instance = ViewModel.instance;
            if (instance != null) {
                final ControllerManager controllerManager = instance.getControllerManager();
                if (controllerManager != null) {
                    if (!CommonHelpers.showWaitDialog(waitDialog, null, R.string.loading)) {
                        waitDialog.show();
                    }
                    final SiaController controller = controllerManager.getSia();
                    return controller.testProvider(this.host, this.port, this.account, callback);
                }
            }
            return null;
        }

        @Override
        public final void onRequestFailed(final int n, @NonNull final Throwable t, @Nullable final BaseFragment baseFragment) {
            final ManageRegistrationsFragment manageRegistrationsFragment = (ManageRegistrationsFragment) baseFragment;
            if (manageRegistrationsFragment != null) {
                showTestResult(manageRegistrationsFragment, SiaResponse.Unknown);
            }
            WaitDialogs.dismissWaitDialog();
        }

        @Override
        public final void onResponse(final int n, @Nullable final Response response, @Nullable final BaseFragment baseFragment, @Nullable final WaitDialog waitDialog) {
            final TestProviderResponse testProviderResponse = (TestProviderResponse) response;
            final ManageRegistrationsFragment manageRegistrationsFragment = (ManageRegistrationsFragment) baseFragment;
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            if (manageRegistrationsFragment != null) {
                if (testProviderResponse != null) {
                    showTestResult(manageRegistrationsFragment, testProviderResponse.getResponse());
                }
                else {
                    showTestResult(manageRegistrationsFragment, SiaResponse.Unknown);
                }
            }
        }
    }

    /**
     * Opens a dialog combining the server-result label with the content description set by
     * showTestResult. Nothing is shown until a result has been drawn.
     */
    public static final class ShowTestResultClickListener extends WeakOnClickListener
    {
        public ShowTestResultClickListener(final ManageRegistrationsFragment manageRegistrationsFragment) {
            super(manageRegistrationsFragment);
        }

        @Override
        public final void onViewClicked(@NonNull final View view, @Nullable final Object o) {
            final ManageRegistrationsFragment manageRegistrationsFragment = (ManageRegistrationsFragment) o;
            if (manageRegistrationsFragment != null) {
                final CharSequence contentDescription = manageRegistrationsFragment.binding.page3Binding.imageView.getContentDescription();
                if (contentDescription != null) {
                    MessageDialogs.showMessageDialog(null, Strings.getString(R.string.manage_registrations_page3_serverResult) + " " + contentDescription, null, null, null);
                }
            }
        }
    }

    /**
     * Uses the text-change hook only to keep the next button in step with validation; it returns
     * null in every case.
     */
    public static final class ValidationCallback extends DisposableCallback<ManageRegistrationsFragment> implements TextBox.OnTextChangedListener
    {
        public ValidationCallback(final ManageRegistrationsFragment manageRegistrationsFragment) {
            super(manageRegistrationsFragment);
        }

        @Override
        @Nullable
        public final String transformText(@NonNull final TextBox textBox, @NonNull final String s) {
            final ManageRegistrationsFragment manageRegistrationsFragment = this.getReferent();
            if (manageRegistrationsFragment != null) {
                // An invalid edited box disables the button at once. Otherwise all four boxes are
                // checked, but no error messages are displayed, because the results are not passed
                // to setError.
                if (textBox.validate() == null) {
                    manageRegistrationsFragment.binding.page3Binding.nextButton.setEnabled(manageRegistrationsFragment.binding.page3Binding.thirdTextBox.validate() == null && manageRegistrationsFragment.binding.page3Binding.secondTextBox.validate() == null && manageRegistrationsFragment.binding.page3Binding.fourthTextBox.validate() == null && manageRegistrationsFragment.binding.page3Binding.firstTextBox.validate() == null);
                }
                else {
                    manageRegistrationsFragment.binding.page3Binding.nextButton.setEnabled(false);
                }
            }
            return null;
        }
    }

    /**
     * Forwards every search text change to data.setQuery. It returns false once the fragment is
     * gone and never handles submit.
     */
    public static final class SearchQueryListener extends DisposableCallback<ManageRegistrationsFragment> implements SearchView.OnQueryTextListener
    {
        public SearchQueryListener(final ManageRegistrationsFragment manageRegistrationsFragment) {
            super(manageRegistrationsFragment);
        }

        @Override
        public final boolean onQueryTextChange(final String query) {
            final ManageRegistrationsFragment manageRegistrationsFragment = this.getReferent();
            if (manageRegistrationsFragment != null) {
                manageRegistrationsFragment.data.setQuery(query);
                return true;
            }
            return false;
        }

        @Override
        public final boolean onQueryTextSubmit(final String s) {
            return false;
        }
    }
}
