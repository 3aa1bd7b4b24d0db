/*
 * Keeps static state for the signed-in user plus one UserPool per realm, held in userPoolCache.
 * getUserPool calls init whenever the cached realm differs from the AppSettings realm. init then
 * resets the user fields and attribute label maps, and reuses or creates the realm's pool.
 * loadCurrentUser builds a User from the Cognito pool's current user and restores the stored name
 * and password while autoLogin is on. Helpers turn exceptions into messages and MFA types into
 * labels. Apart from reads of currentUser, which lock on the pool, the static fields are not
 * synchronized.
 */
package de.quadato.smokerapp.core.userpool;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProvider;

import de.quadato.common.application.AppSettings;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.application.Realm;
import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.security.cryptography.CipherUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Common user pool access class.
 */
public final class UserPoolHelper {
    /**
     * Reads currentUser under the same lock setCurrentUser uses; returns null when no user is set.
     */
    @Nullable
    public static CognitoUserSession getSession() {
        User sessionUser;
        UserPool pool = getUserPool();
        synchronized(pool) {
            sessionUser = pool.currentUser;
        }
        return sessionUser == null? null: sessionUser.session;
    }

    /**
     * getMfaLabels overwrites this with the list it is given, and init replaces it with an empty
     * list.
     */
    public static List<String> mfaOptions;
    public static CognitoUserDetails userDetails;
    public static List<String> attributes;
    public static Map<String, String> mfaMap;
    /** Attributes of a user that must set a new password, and those the pool requires. */
    public static Map<String, String> userAttributes;
    public static List<String> requiredAttributes;

    @Nullable
    public static User getCurrentUser() {
        UserPool pool = getUserPool();
        synchronized(pool) {
            return pool.currentUser;
        }
    }

    @NonNull
    public static User loadCurrentUser() {
        final UserPool pool = getUserPool();
        final CognitoUser cognitoUser = pool.pool.getCurrentUser();
        final SharedPreferences preferences = pool.preferences;
        String data = null, username = null;
        // When autoLogin is on and a stored entry decrypts, the name is the part of the entry
        // before the separator.
        if(preferences != null && pool.autoLogin && (data = preferences.getString("PERSISTENCE", null)) != null && (data = CipherUtil.decryptString(data)) != null)
            username = StringUtil.substringBefore(data, "\r\n\t\r\n", false);
        // This check runs after the stored entry is read, so a pool with no current Cognito user
        // throws even when credentials are stored.
        if(cognitoUser == null)
            throw new ArgumentNullException("cognitoUser");
        // Reads these fields from the CognitoUser by name
        final String secretHash = (String)MiscUtil.getFieldValue(cognitoUser, CognitoUser.class, "secretHash");
        final Context context = (Context)MiscUtil.getFieldValue(cognitoUser, CognitoUser.class, "context");
        final UserPool currentPool = getUserPool();
        final String cognitoUserId = cognitoUser.getUserId();
        // A stored name wins over the Cognito user id: stored "user1" gives a User named "user1"
        // whatever id Cognito reports.
        final String name = username == null? cognitoUserId: username;
        final String clientId = AppSettings.getClientId();
        // This is the same setting init passes to UserPool as the client secret.
        final String clientSecret = AppSettings.getIdentityPoolId();
        final AmazonCognitoIdentityProvider provider = getUserPool().getIdentityProvider();
        final User user = new User(currentPool, name, clientId, clientSecret, secretHash, provider, context);
        if(pool.autoLogin && pool.getContext() != null) {
            SharedPreferences preferences2 = pool.preferences;
            if (preferences2 != null && (data = preferences2.getString("PERSISTENCE", null)) != null) {
                if ((data = CipherUtil.decryptString(data)) != null) {
                    // The password is restored only if the entry starts with this user's id plus
                    // the separator: id "user1" and entry "user1", separator, "pw" give password
                    // "pw", and any other id sets nothing.
                    String prefix = user.getUserId() + "\r\n\t\r\n";
                    if (data.startsWith(prefix)) {
                        user.username = user.getUserId();
                        user.password = data.substring(prefix.length());
                    }
                }
            }
        }
        // userId is never left null here; a null id becomes "".
        userId = user.getUserId();
        if(userId == null)
            userId = "";
        return user;
    }

    public static Realm realm;
    public static String userId = "";

    // Attribute name and label, can be modified.
    public static HashMap<String, String> labelToAttribute;
    public static HashMap<String, String> attributeToLabel;
    public static ArrayList<String> standardAttributes;
    public static HashSet<String> attributeSet;

    /**
     * Pools are keyed by realm and live until clearCache.
     */
    public static final ConcurrentDoubleLinkedHashMap<Realm, UserPool> userPoolCache;

    @NonNull
    public static UserPool getUserPool() {
        // Realms are compared with ==; after clearCache the realm is null, so the next call always
        // runs init.
        if(realm != AppSettings.getRealm())
            init(ApplicationContextProvider.getAppContext());
        return userPool;
    }

    public static UserPool userPool;

    static {
        userPoolCache = new ConcurrentDoubleLinkedHashMap<>();
    }

    public static void init(Context context) {
        if(context == null)
            throw new ArgumentNullException("context");
        final Realm currentRealm = AppSettings.getRealm();
        // Returns early when the realm is unchanged, so repeated calls do not reset state.
        if(realm == currentRealm)
            return;
        realm = currentRealm;

        userId = "";
        userDetails = null;
        standardAttributes = new ArrayList<>();
        standardAttributes.add("given_name");
        standardAttributes.add("middle_name");
        standardAttributes.add("family_name");
        standardAttributes.add("nickname");
        standardAttributes.add("phone_number");
        standardAttributes.add("email");
        // labelToAttribute and attributeToLabel are inverses over the same eight attributes; an
        // edit to one needs the matching edit to the other.
        labelToAttribute = new HashMap<>();
        labelToAttribute.put("Given name", "given_name");
        labelToAttribute.put("Family name", "family_name");
        labelToAttribute.put("Nick name", "nickname");
        labelToAttribute.put("Phone number", "phone_number");
        labelToAttribute.put("Phone number verified", "phone_number_verified");
        labelToAttribute.put("Email verified", "email_verified");
        labelToAttribute.put("Email", "email");
        labelToAttribute.put("Middle name", "middle_name");
        attributeToLabel = new HashMap<>();
        attributeToLabel.put("given_name", "Given name");
        attributeToLabel.put("family_name", "Family name");
        attributeToLabel.put("nickname", "Nick name");
        attributeToLabel.put("phone_number", "Phone number");
        attributeToLabel.put("phone_number_verified", "Phone number verified");
        attributeToLabel.put("email_verified", "Email verified");
        attributeToLabel.put("email", "Email");
        attributeToLabel.put("middle_name", "Middle name");
        // A cached pool is reused, so switching back to a realm returns the same instance with its
        // currentUser and autoLogin.
        UserPool pool = userPoolCache.get(realm);
        if(pool != null)
            userPool = pool;
        else {
            userPoolCache.put(realm, userPool = new UserPool(context, realm, AppSettings.getUserPoolId(), AppSettings.getClientId(), AppSettings.getIdentityPoolId(), Regions.fromName(AppSettings.getRegion())));
        }
        attributeSet = new HashSet<>();
        mfaOptions = new ArrayList<>();
    }

    /**
     * Forgets the cached pools, so the next getUserPool() builds a new one for the current realm.
     */
    public static void clearCache() {
        userPoolCache.clear();
        // With realm null and the cache empty, the next getUserPool runs init and builds a new
        // pool.
        realm = null;
    }

    /**
     * Clears what this helper holds of the signed-in user's session.
     */
    public static void clearSession() {
        // The pool's currentUser is not touched here.
        userId = "";
        userDetails = null;
        userAttributes = null;
        requiredAttributes = null;
        if(attributeSet != null)
            attributeSet.clear();
    }

    public static String getErrorMessage(Exception e) {
        String errorMessage, ret = "Internal Error";

        errorMessage = e.getMessage();
        if (errorMessage != null && errorMessage.length() > 0) {
            // Keeps the text before the first "(": "Wrong password. (Service: X)" gives "Wrong
            // password. ". A message that starts with "(" gives "", which falls back to "Internal
            // Error", as do null and empty messages.
            ret = errorMessage.split("\\(")[0];
            if (ret == null || ret.length() < 1) {
                ret = "Internal Error";
            }
        } else
            ret = "Internal Error";
        return ret;
    }

    public static String[] getMfaLabels(List<String> mfaList, Map<String, String> mfaMap) {
        // The given list is stored in the static mfaOptions field; the local list below only
        // collects labels.
        UserPoolHelper.mfaOptions = mfaList;
        ArrayList<String> mfaOptions = new ArrayList<>();
        // Gives one label per entry, in order, and unknown types become "Unsupported MFA". For
        // example, ["SMS_MFA"] with a destination of "***1234" gives "Send SMS to ***1234". mfaMap
        // is only read for SMS and TOTP entries.
        for (String mfa : mfaList) {
            String option;

            if ("SMS_MFA".equals(mfa)) {
                if (mfaMap.containsKey("CODE_DELIVERY_DESTINATION")) {
                    option = "Send SMS to " + mfaMap.get("CODE_DELIVERY_DESTINATION");
                } else {
                    option = "Send SMS";
                }
                mfaOptions.add(option);
            } else if ("SOFTWARE_TOKEN_MFA".equals(mfa)) {
                if (mfaMap.containsKey("FRIENDLY_DEVICE_NAME")) {
                    option = "Use TOTP: " + mfaMap.get("FRIENDLY_DEVICE_NAME");
                } else {
                    option = "Use TOTP";
                }
                mfaOptions.add(option);
            } else {
                mfaOptions.add("Unsupported MFA");
            }
        }
        return mfaOptions.toArray(new String[0]);
    }

    public static void setUserId(String newUserId) {
        // A null id is stored as "".
        if(!StringUtil.equalsNullSafe(userId, newUserId))
            userId = newUserId == null? "": newUserId;
    }

    public static void signOut() {
        User storedUser;
        UserPool pool = getUserPool();
        synchronized(pool) {
            storedUser = pool.currentUser;
        }
        // With a current user, that user's own signOut is called; otherwise the pool's current
        // user is set to null.
        if(storedUser != null)
            storedUser.signOut();
        else
            getUserPool().setCurrentUser(null);
        // This leaves userId null, whereas init and clearSession set "".
        userId = null;
    }
}
