/*
 * Wraps a Cognito user pool for one realm and tracks the signed-in User. It stores that user's
 * name and password, encrypted, in SharedPreferences kept per realm, so a later start can sign in
 * again. The constructor reads a "PERSISTED_USER" flag that sets both autoLogin and the Cognito
 * pool's own persistence, and setAutoLogin later changes both. setCurrentUser signs out a user it
 * replaces and calls persistUser while autoLogin is on; signOut can also remove the stored entry.
 * When a preferences commit fails, an ActionRunnable is posted to the main thread.
 */
package de.quadato.smokerapp.core.userpool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoSecretHash;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProvider;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.application.Realm;
import de.quadato.common.security.cryptography.CipherUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import unnamed.ActionRunnable;
import unnamed.CoreUtils;

/**
 * Meta class for CognitoUserPool. It also writes the data of the current user, encrypted, to its
 * own permanent storage.
 */
public final class UserPool {
    public final CognitoUserPool pool;
    /**
     * Held weakly, so getContext can return null once the context is collected, and persistUser
     * then writes nothing.
     */
    public final WeakReference<Context> contextRef;
    public final String clientId, clientSecret;
    public final SharedPreferences preferences;

    /**
     * setCurrentUser locks on this object, and the helper's reads of this field lock on the same
     * pool.
     */
    public User currentUser;
    public boolean autoLogin;

    /**
     * The preferences name is "PERSISTENCE_STORAGE_" plus the realm, so each realm keeps its own
     * flag and credentials; with no stored flag, autoLogin starts false.
     */
    public UserPool(Context context, Realm realm, String userPoolId, String clientId, String clientSecret, Regions regions) {
        this.pool = new CognitoUserPool(context, userPoolId, clientId, clientSecret, regions);
        this.contextRef = new WeakReference<>(context);
        this.clientSecret = clientSecret;
        this.clientId = clientId;
        this.preferences = context.getApplicationContext().getSharedPreferences(
                "PERSISTENCE_STORAGE_"+realm, Context.MODE_PRIVATE);
        if(this.preferences != null) {
            this.autoLogin = this.preferences.getBoolean("PERSISTED_USER", false);
            this.pool.setPersistenceEnabled(this.autoLogin);
        }
    }

    /**
     * Reads the client of the underlying CognitoUserPool from its "client" field.
     */
    @Nullable
    public AmazonCognitoIdentityProvider getIdentityProvider() {
        // Looks up the "client" field by reflection and makes it accessible; any exception, a
        // missing field or a value of another type gives null, and that value is passed on to
        // every User built here.
        try {
            CognitoUserPool cognitoPool = this.pool;
            Field field = MiscUtil.findField(cognitoPool.getClass(), "client");
            Object result = null;
            if(field != null) try {
                if(!field.isAccessible())
                    field.setAccessible(true);
                result = field.get(cognitoPool);
            } catch(Exception ignored) { }
            return result instanceof AmazonCognitoIdentityProvider? (AmazonCognitoIdentityProvider)result: null;
        } catch(Exception ignored) { }
        return null;
    }

    @Nullable
    public Context getContext() {
        WeakReference<Context> ref = this.contextRef;
        return ref == null ? null: ref.get();
    }

    /**
     * Creates a user for the given user name, or an empty user if the name is null or empty.
     * @return User user
     */
    @NonNull
    public User getUser(String username) {
        // A null or empty name gives a User with no name and no secret hash, and its client id
        // comes from the Cognito pool rather than the clientId field.
        if(StringUtil.isNullOrEmpty(username)) {
            String clientId = this.pool.getClientId();
            String clientSecret = this.clientSecret;
            return new User(this, null, clientId, clientSecret, null, this.getIdentityProvider(), this.getContext());
        } else {
            String clientSecret = this.clientSecret;
            String clientId = this.clientId;
            // The secret hash depends on the user name, so it is computed for each named user.
            String secretHash = CognitoSecretHash.getSecretHash(username, clientId, clientSecret);
            return new User(this, username, clientId, clientSecret, secretHash, this.getIdentityProvider(), this.getContext());
        }
    }

    /**
     * Persists the currently cached user to the permanent storage of this pool.
     */
    public void persistUser() {
        User user = this.currentUser;
        String username, password;
        // Writes only when a user, its name, its password and a live context all exist; otherwise
        // the existing stored entry is left as it is.
        if(user != null && (username = user.username) != null && (password = this.currentUser.password) != null && this.getContext() != null) {
            // For example, name "user1" and password "pw" give "user1", then the separator, then
            // "pw"; loadCurrentUser splits on the same separator.
            final String data = CoreUtils.concatThreeSimple(username, "\r\n\t\r\n", password);
            // Encrypts the data and encodes it as Base64
            String encryptedData = null;
            // Encryption runs while holding the CipherUtil class lock, so it never overlaps other
            // code that locks on that class.
            synchronized(CipherUtil.class) {
                if(data != null) try {
                    byte[] encrypted = CipherUtil.encryptData(data.getBytes("UTF-8"));
                    if(encrypted != null)
                        encryptedData = Base64.encodeToString(encrypted, Base64.DEFAULT);
                } catch(UnsupportedEncodingException ignored) { }
            }
            final SharedPreferences preferences;
            if (encryptedData != null && (preferences = this.preferences) != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("PERSISTENCE", encryptedData);
                // commit writes synchronously and returns false on failure, which is the only case
                // that posts the runnable.
                if (!editor.commit()) ApplicationContextProvider.postToMainThread(new ActionRunnable(8));
            }
        }
    }

    /**
     * This method sets the specified user as the currently authenticated user.
     * @param user user being the new user to log in
     */
    public synchronized void setCurrentUser(@Nullable User user) {
        // A different user, or null, signs the old user out first; passing a user equal to the
        // current one keeps it signed in.
        if(this.currentUser != null && !this.currentUser.equals(user)) {
            this.currentUser.signOut();
            this.currentUser = null;
        }
        this.currentUser = user;
        // Credentials are stored only while autoLogin is on and the user reports itself as current
        // with both name and password set.
        if(user != null && this.autoLogin && user.isCurrentUser() && this.currentUser.isCurrentUser() && this.currentUser.username != null && this.currentUser.password != null)
            this.persistUser();
    }

    /**
     * Marks whether a user is logged in to this pool; false signs the current user out.
     */
    public void setLoggedIn(boolean loggedIn) {
        // Passing true changes nothing.
        if(!loggedIn)
            this.setCurrentUser(null);
    }

    /**
     * Signs the current user out; unless the credentials are kept, the stored ones are removed, so
     * no auto-login follows.
     */
    public void signOut(boolean keepCredentials) {
        // Clearing the current user through setCurrentUser also signs that user out.
        this.setCurrentUser(null);
        SharedPreferences preferences;
        if(!keepCredentials && (preferences = this.preferences) != null) {
            final SharedPreferences.Editor editor = preferences.edit();
            editor.remove("PERSISTENCE");
            if(!editor.commit()) ApplicationContextProvider.postToMainThread(new ActionRunnable(9));
        }
    }

    public void setAutoLogin(boolean persistenceEnabled) {
        this.autoLogin = persistenceEnabled;
        this.pool.setPersistenceEnabled(persistenceEnabled);
        // Enabling stores the flag, then persists the current user's credentials at once if they
        // are complete.
        if(this.autoLogin) {
            final SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean("PERSISTED_USER", this.autoLogin);
            if(!editor.commit())
                ApplicationContextProvider.postToMainThread(new ActionRunnable(7));
            User user = this.currentUser;
            if(user != null && user.isCurrentUser() && user.username != null && user.password != null)
                this.persistUser();
        } else synchronized(this) {
            SharedPreferences preferences;
            if((preferences = this.preferences) != null) {
                final SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                if(!editor.commit()) ApplicationContextProvider.postToMainThread(new ActionRunnable(9));
            }
        }
    }
}
