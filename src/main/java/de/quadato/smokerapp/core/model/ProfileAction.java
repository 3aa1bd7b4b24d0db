/*
 * Lists the profile menu actions, each tied to an int caption code from ProfileConstants. toString
 * turns that code into a localized string resource, and toSpannable wraps that text for popup
 * adapters through the shared AdapterTextFormatter.
 */
package de.quadato.smokerapp.core.model;

import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.NonNull;

import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.R;
import de.quadato.views.popup.AdapterTextFormatter;

public enum ProfileAction
{
    ManageProfile(ProfileConstants.CAPTION_PROFILE),
    RevokePermissions(ProfileConstants.CAPTION_REVOKE_PERMISSIONS),
    EditPersonalInfo(ProfileConstants.CAPTION_EDIT_PERSONAL_INFO),
    EditCompanyInfo(ProfileConstants.CAPTION_EDIT_COMPANY_INFO),
    Logout(ProfileConstants.CAPTION_LOGOUT);

    private final int value;

    ProfileAction(int value)
    {
        this.value = value;
    }

    /**
     * A method reference to toSpannable, so a popup shows the same localized caption that toString
     * returns.
     */
    public static final AdapterTextFormatter<ProfileAction> AdapterTextFormatter = ProfileAction::toSpannable;

    @NonNull
    @Override
    public String toString()
    {
        String result = "";
        // Every constant here has a case; a code without one would fall through and return an
        // empty string.
        switch (value)
        {
            case ProfileConstants.CAPTION_PROFILE:
                result = Strings.getString(R.string.profile_action_manage_profile);
                break;
            case ProfileConstants.CAPTION_REVOKE_PERMISSIONS:
                result = Strings.getString(R.string.profile_action_revoke_permissions);
                break;
            case ProfileConstants.CAPTION_EDIT_PERSONAL_INFO:
                result = Strings.getString(R.string.profile_action_edit_personal_info);
                break;
            case ProfileConstants.CAPTION_EDIT_COMPANY_INFO:
                result = Strings.getString(R.string.profile_action_edit_company_info);
                break;
            case ProfileConstants.CAPTION_LOGOUT:
                result = Strings.getString(R.string.profile_action_logout);
                break;
        }
        return result;
    }

    public static Spannable toSpannable(ProfileAction profileAction)
    {
        return createSpannable(profileAction);
    }

    private static Spannable createSpannable(ProfileAction profileAction)
    {
        // String.valueOf gives "null" for a null action instead of throwing, and otherwise calls
        // toString to get the localized caption.
        final String text = String.valueOf(profileAction);
        return new SpannableString(text);
    }

    /**
     * The codes must stay distinct because they are switch case labels; they are not in
     * declaration order, and the order carries no meaning.
     */
    public static final class ProfileConstants
    {
        static final int CAPTION_PROFILE = 1;
        static final int CAPTION_REVOKE_PERMISSIONS = 20;
        static final int CAPTION_EDIT_PERSONAL_INFO = 10;
        static final int CAPTION_EDIT_COMPANY_INFO = 11;
        static final int CAPTION_LOGOUT = 100;
    }
}
