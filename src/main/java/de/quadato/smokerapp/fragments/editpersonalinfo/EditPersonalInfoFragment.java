/*
 * Edits the signed-in user's first name, last name and app language. On start, GetProfileExecutor
 * fetches the profile for the account's uuid. Its response fills and enables both name boxes,
 * keeps the server names for comparison and selects the current app locale in the spinner. A save
 * request, from the bound personalInfo object or the Done key on the last name box, validates both
 * boxes and applies a changed language locally. It sends an updated profile through
 * SetProfileExecutor only when a name differs, and otherwise navigates back. Both executors are
 * cancelled in onStop, and the editor listener is released in onDestroyView.
 */
package de.quadato.smokerapp.fragments.editpersonalinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.application.AppSettings;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.validation.ValidationTriggers.Trigger;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.IAccount;
import de.quadato.iotapi.profile.GetProfileResponse;
import de.quadato.iotapi.profile.Profile;
import de.quadato.iotapi.profile.ProfileEntry;
import de.quadato.iotapi.profile.UpdateProfileResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.LocaleItem;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.ChangeLanguageEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.EditPersonalInfoScreenBinding;
import de.quadato.views.customspinner.CustomSpinner;
import de.quadato.views.customspinner.OnSpinnerItemSelectedListener;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionRunnable;
import unnamed.CommonHelpers;
import unnamed.CoreUtils;

public class EditPersonalInfoFragment extends BaseFragment implements PageCallback, OnSpinnerItemSelectedListener
{
    public static final int STATE_INITIAL = 0;

    /**
     * Built with this fragment as its PageCallback, so the bound object's cancel, requestSave and
     * requestDelete calls come back to the methods here. It also carries the spinner's locale and
     * the fetched profile entry.
     */
    public final PersonalInfoData personalInfo = new PersonalInfoData(this);

    /**
     * Taken from the binding in onCreateView, so these stay null until a view exists; every use
     * checks for null.
     */
    @Nullable
    public TextBox firstNameBox, lastNameBox;
    @Nullable
    public CustomSpinner localeSpinner;
    @Nullable
    public CloseEditorActionListener editorActionListener;

    /**
     * Kept so onStop can cancel a request still in flight; onStart creates a new one each time.
     */
    @Nullable
    public GetProfileExecutor getProfileExecutor;
    /**
     * Created on each save that changes a name; cleared and cancelled in onStop.
     */
    @Nullable
    public SetProfileExecutor setProfileExecutor;

    /**
     * The app locale as a string, captured when the profile arrives. While it is null, any
     * selected locale counts as a language change.
     */
    @Nullable
    public String currentLanguage;

    /**
     * The names as last received from the server. Null until the profile loads, which makes any
     * save send an update.
     */
    @Nullable
    public String firstName;
    @Nullable
    public String lastName;

    @Override
    public final void onSaveRequested()
    {
        boolean inputIsValid;

        // Without both boxes and a selected locale, the save is refused silently and no error is
        // shown. The locale is null after the spinner reports index -1 or a non-locale item.
        if (null != lastNameBox && null != firstNameBox && null != personalInfo.locale)
        {
            // An empty last name next to a non-empty first name is rejected, and the last name
            // box shows its validation error.
            if (lastNameBox.isTextEmpty() && !firstNameBox.isTextEmpty())
            {
                lastNameBox.setError(lastNameBox.validate());
                inputIsValid = false;
            }
            else
            {
                // The last name box is validated first and then the first name box, so each shows
                // its own error. Input is valid only if neither has an error afterwards.
                lastNameBox.setError(lastNameBox.validate());
                inputIsValid = !lastNameBox.hasError();
                firstNameBox.setError(firstNameBox.validate());
                if (firstNameBox.hasError())
                    inputIsValid = false;
            }
        }
        else
            inputIsValid = false;

        if (inputIsValid)
        {
            Locale locale = personalInfo.locale;

            // Is the language changed?
            boolean languageChanged = true;
            // The comparison ignores case and uses the whole Locale string. For example,
            // currentLanguage "de" against a selection of de_DE compares "de" with "de_de", which
            // counts as a change.
            if (null != locale)
                languageChanged = !StringUtil.equalsNullSafe(null == currentLanguage ? null : currentLanguage.toLowerCase(), locale.toString().toLowerCase());
            if (languageChanged)
            {
                // Set the language setting.
                locale = Strings.normalizeLocale(locale);
                AppSettings.setLanguage(locale);
                EventBus.getDefault().post(new ChangeLanguageEvent(locale));
            }

            // Has the name changed?
            boolean willUpdate = (null == firstName || null == lastName)
                    || !StringUtil.equalsNullSafe(firstName, firstNameBox.getText()) || !StringUtil.equalsNullSafe(lastName, lastNameBox.getText());
            if (willUpdate)
            {
                Profile profile = null;
                // Before the profile has loaded there is no entry, so nothing is sent and the
                // screen stays open.
                final ProfileEntry entry = personalInfo.profileEntry;

                if (null != entry)
                {
                    profile = new Profile(entry);
                    profile.setFirstName(entry.getFirstName());
                    profile.setLastName(entry.getLastName());

                    // The locale string from the entry is split on underscores. "de_DE" gives
                    // Locale("de","DE") and "de" gives Locale("de"); any other number of pieces
                    // keeps Locale.ROOT. The spinner selection is not written into the profile.
                    Locale profileLocale = Locale.ROOT;
                    final String entryLocale = entry.getLocale();
                    final String[] pieces = StringUtil.splitAndFilter(entryLocale, "_");
                    if (2 == pieces.length)
                        profileLocale = new Locale(pieces[0], pieces[1]);
                    else if (1 == pieces.length)
                        profileLocale = new Locale(pieces[0]);

                    if (null != profileLocale)
                        profile.locale = profileLocale;
                }

                if ((null != profile) && (null != firstNameBox) && (null != lastNameBox))
                {
                    // The edited names replace the entry's names copied above. retry() starts the
                    // first attempt, and a successful response navigates back.
                    profile.setFirstName(firstNameBox.getText());
                    profile.setLastName(lastNameBox.getText());
                    setProfileExecutor = new SetProfileExecutor(this, profile);
                    setProfileExecutor.retry();
                }
            }
            else
                goBackwards();
        }
    }

    @Override
    public final void onDeleteRequested()
    {
        // Show the delete dialog.
        ActionRunnable deleteAction = new ActionRunnable(10);
        MessageDialogs.showMessageDialog(
                getString(R.string.edit_personal_info_delete_dialog_title),
                getString(R.string.edit_personal_info_delete_dialog_body),
                getString(R.string.edit_personal_info_delete_dialog_button_text),
                deleteAction,
                null);
    }

    @Override
    public final void onItemSelected(CustomSpinner spinner, int index)
    {
        // -1 means nothing is selected. Clearing the locale makes onSaveRequested refuse to save
        // until a locale is chosen.
        if (-1 == index)
            personalInfo.setLocale(null);
        else
        {
            Object selected = spinner.getItemAt(index);
            if (selected instanceof LocaleItem)
                personalInfo.setLocale(((LocaleItem) selected).locale);
            else
                personalInfo.setLocale(null);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The layout is bound to the shared ViewModel and to personalInfo before the views are
        // cached below for validation and for the executors' responses.
        EditPersonalInfoScreenBinding ui = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.edit_personal_info_screen, container, false);
        ui.setViewModel(ViewModel.instance);
        ui.setPersonalInfo(personalInfo);

        firstNameBox = ui.firstNameBox;
        lastNameBox = ui.lastNameBox;
        localeSpinner = ui.languageSpinner;

        return ui.getRoot();
    }

    @Override
    public final void onDestroyView()
    {
        // The listener is released together with the view; onViewCreated creates a fresh one for
        // the next view.
        if (null != editorActionListener)
        {
            editorActionListener.dispose();
            editorActionListener = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // Without an account the screen is left at once. An account without a uuid keeps the
        // screen open but loads nothing, so the name boxes stay as inflated.
        IAccount account = (IAccount) CoreUtils.createViewModel(9);

        if (null != account)
        {
            String uuid = account.getUuid();
            if (null != uuid)
            {
                getProfileExecutor = new GetProfileExecutor(this, uuid);
                getProfileExecutor.retry();
            }
        }
        else
            goBackwards();
    }

    @Override
    public final void onStop()
    {
        // Cancelling keeps late responses from updating a stopped fragment. onStart loads the
        // profile again when the fragment returns.
        if (null != getProfileExecutor)
        {
            getProfileExecutor.cancel();
            getProfileExecutor = null;
        }

        if (null != setProfileExecutor)
        {
            setProfileExecutor.cancel();
            setProfileExecutor = null;
        }

        super.onStop();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (null != localeSpinner)
        {
            // The spinner lists the supported locales, and its selection flows into personalInfo
            // through onItemSelected.
            localeSpinner.setItems(personalInfo.localeItems);
            localeSpinner.setOnSpinnerItemSelectedListener(this);
        }

        if (null != firstNameBox)
        {
            // The non-empty rule runs when focus is lost and on an explicit validate(), which is
            // what onSaveRequested calls.
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.edit_personal_info_txbFirstName_nonEmpty_validation, Trigger.FocusLost, Trigger.Explicit);
            firstNameBox.addValidations(builder.rules);
        }

        if (null != lastNameBox)
        {
            // Only the last name box gets the Done action, so pressing Done there hides the
            // keyboard and runs the full save path.
            editorActionListener = new CloseEditorActionListener(this);
            TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
            builder.nonEmpty(R.string.edit_personal_info_txbLastName_nonEmpty_validation, Trigger.FocusLost, Trigger.Explicit);
            lastNameBox.addValidations(builder.rules);
            lastNameBox.setOnEditorActionListener(editorActionListener);
            lastNameBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Holds the fragment as a DisposableCallback referent. A Done action with no referent left
     * does nothing.
     */
    public static final class CloseEditorActionListener extends DisposableCallback<EditPersonalInfoFragment> implements TextBox.OnEditorActionListener
    {
        public CloseEditorActionListener(EditPersonalInfoFragment referent)
        {
            super(referent);
        }

        @Override
        public final boolean onImeAction(@NonNull TextBox view, int imeAction)
        {
            // true is returned for every IME action, not only for Done.
            final boolean consume = true;

            if (EditorInfo.IME_ACTION_DONE == imeAction)
            {
                EditPersonalInfoFragment fragment = getReferent();
                if (null != fragment)
                {
                    fragment.hideKeyboardFor(view);

                    // Check input again before update request.
                    fragment.onSaveRequested();
                }
            }

            return consume;
        }
    }

    /**
     * Loads the profile for the given id. Its dismiss continuation leaves for the dashboard.
     */
    public static final class GetProfileExecutor extends FragmentRetryExecutor
    {
        public final String mProfileId;

        public GetProfileExecutor(EditPersonalInfoFragment fragment, String profileId)
        {
            super(fragment, new DismissContinuation());
            mProfileId = profileId;
            setErrorTextId(R.string.edit_personal_info_request_dialog_title);
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog dialog, @NonNull Callback callback)
        {
            RequestToken result = null;
            ControllerManager server = (ControllerManager) CoreUtils.createViewModel(10);
            // The request is sent only when an id is set; the call itself takes just the callback.
            if (null != server && null != mProfileId)
                result = server.getProfile().getProfile(callback);
            return result;
        }

        @Override
        public final void onResponse(int requestId, @Nullable Response r, @Nullable BaseFragment fragment, @Nullable WaitDialog dialog)
        {
            GetProfileResponse response = (GetProfileResponse) r;
            EditPersonalInfoFragment selfFragment = (EditPersonalInfoFragment) fragment;
            if (null != selfFragment && null != response)
            {
                PersonalInfoData data = selfFragment.personalInfo;

                // Observers are notified only when a different entry object arrives.
                if (data.profileEntry != response)
                {
                    data.profileEntry = response;
                    data.notifyPropertyChanged(275);
                }

                // These server values are what onSaveRequested compares the boxes against.
                selfFragment.firstName = response.getFirstName();
                selfFragment.lastName = response.getLastName();

                if (null != selfFragment.firstNameBox)
                {
                    selfFragment.firstNameBox.setText(selfFragment.firstName);
                    selfFragment.firstNameBox.setEnabled(true);
                }

                if (null != selfFragment.lastNameBox)
                {
                    selfFragment.lastNameBox.setText(selfFragment.lastName);
                    selfFragment.lastNameBox.setEnabled(true);
                }

                // The language comes from the app settings, not from the profile. The whole locale
                // string becomes the language of a new Locale, so "de" gives Locale("de"). The
                // spinner moves only if an equal item is found; with index -1 it keeps its current
                // selection.
                selfFragment.currentLanguage = AppSettings.getLocale().toString();

                data.setLocale(new Locale(selfFragment.currentLanguage));
                if (null != data.locale)
                {
                    LocaleItem item = new LocaleItem(data.locale);

                    if (null != selfFragment.localeSpinner)
                    {
                        int index = selfFragment.localeSpinner.indexOfItem(item);

                        if (-1 != index)
                            selfFragment.localeSpinner.setSelectedIndex(index);
                    }
                }
            }
        }

        /**
         * Dismisses the wait dialog and posts a navigation event to the dashboard, reporting the
         * dismissal as handled by returning true.
         */
        public static final class DismissContinuation implements RetryExecutor.DismissContinuation
        {
            @Override
            public final boolean handleDismiss(@NonNull Object context, @NonNull WaitDialog dialog)
            {
                EditPersonalInfoFragment fragment = (EditPersonalInfoFragment) context;
                dialog.dismiss();
                CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());
                return true;
            }
        }
    }

    public static final class SetProfileExecutor extends FragmentRetryExecutor
    {
        public final Profile profile;

        public SetProfileExecutor(EditPersonalInfoFragment fragment, Profile p)
        {
            // Uses the shared dismiss continuation. Only a non-null update response sends the user
            // back.
            super(fragment, CommonHelpers.createDismissContinuation());
            profile = p;
        }

        @Override
        public final RequestToken startRequest(@NonNull WaitDialog dialog, @NonNull Callback callback)
        {
            RequestToken result = null;
            ControllerManager server = (ControllerManager) CoreUtils.createViewModel(11);

            if (null != server && null != profile)
                result = server.getProfile().updateProfile(profile, callback);

            return result;
        }

        @Override
        public final void onResponse(int requestId, @Nullable Response r, @Nullable BaseFragment fragment, @Nullable WaitDialog dialog)
        {
            UpdateProfileResponse load = (UpdateProfileResponse) r;
            EditPersonalInfoFragment selfFragment = (EditPersonalInfoFragment) fragment;

            if (selfFragment != null && load != null)
                selfFragment.goBackwards();
        }
    }
}
