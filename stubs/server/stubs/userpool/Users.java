// Stand-in for the users of the AWS Cognito user pool the app signs in to: an in-memory list of users with their
// passwords, confirmation and MFA state and the codes the service would send by e-mail. Used by CognitoStandIn and the gateway.
package stubs.userpool;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Users {

    static final class User {
        final String sub;
        final String email;
        volatile String password;
        volatile boolean confirmed;
        volatile String confirmationCode;
        volatile String resetCode;
        volatile boolean mfa;

        User(String sub, String email, String password) {
            this.sub = sub;
            this.email = email;
            this.password = password;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, User> BY_EMAIL = new ConcurrentHashMap<>();

    static {
        User demo = new User("11111111-2222-3333-4444-555555555555", "demo@example.com", "Demo-Passw0rd1");
        demo.confirmed = true;
        BY_EMAIL.put(key(demo.email), demo);
        // A user whose sign-in asks for an SMS code, as the pool's administrator sets it (the app has no MFA setting).
        User mfa = new User("22222222-3333-4444-5555-666666666666", "mfa@example.com", "Mfa-Passw0rd1");
        mfa.confirmed = true;
        mfa.mfa = true;
        BY_EMAIL.put(key(mfa.email), mfa);
    }

    private Users() {
    }

    /** Creates an unconfirmed user with a confirmation code and returns its sub. */
    public static String signUp(String email, String password) {
        // Any password is stored as given, unlike Cognito, which rejects a password that breaks
        // the pool's password policy with InvalidPasswordException.
        User user = new User(UUID.randomUUID().toString(), email, password);
        user.confirmationCode = newCode(email);
        if (BY_EMAIL.putIfAbsent(key(email), user) != null) {
            // A taken e-mail gives an IllegalStateException that only carries the exception's name
            // in its message, whereas the AWS SDK throws a UsernameExistsException.
            throw new IllegalStateException("UsernameExistsException: An account with the given email already exists.");
        }
        return user.sub;
    }

    /** Removes the user with this sub (its account was deleted). */
    public static void delete(String sub) {
        BY_EMAIL.values().removeIf(user -> user.sub.equals(sub));
    }

    /** The code the user would get by e-mail to confirm the sign-up, or null. */
    public static String confirmationCode(String email) {
        User user = find(email);
        return user == null ? null : user.confirmationCode;
    }

    /** The code the user would get by e-mail to reset the password, or null. */
    public static String resetCode(String email) {
        User user = find(email);
        return user == null ? null : user.resetCode;
    }

    /** The user with this e-mail address or sub, or null. */
    static User find(String username) {
        if (username == null) {
            return null;
        }
        User user = BY_EMAIL.get(key(username));
        if (user != null) {
            return user;
        }
        for (User candidate : BY_EMAIL.values()) {
            if (candidate.sub.equals(username)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * A new code, sent as the service would e-mail it: printed and appended to target/stand-in/mail.txt
     * ("to EMAIL: code NNNNNN"), where a person or a test reads it.
     */
    static String newCode(String email) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String mail = "to " + email + ": code " + code + "\n";
        System.out.print("user-pool stand-in mail " + mail);
        try {
            java.nio.file.Files.writeString(java.nio.file.Path.of("target/stand-in/mail.txt"), mail,
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    private static String key(String email) {
        return email.trim().toLowerCase(java.util.Locale.ROOT);
    }
}
