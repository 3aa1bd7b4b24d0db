// Stand-in for the AWS Cognito user pool service (cognito-idp): answers the JSON calls the AWS SDK makes for sign-in
// with SRP (and the SMS code of a user with MFA on), token refresh, user details, sign-up confirmation, password reset and change, for the users in Users.
// The HTTPS transport (stubs.StandIns) hands it every request that carries the X-Amz-Target header.
package stubs.userpool;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Dispatches each call by the action after the dot in X-Amz-Target to one handler. The handlers
 * read and change the shared Users and keep SRP and SMS sign-in steps in memory between calls.
 * Refusals are answered as the service words them, with status 400, __type and message, and any
 * other RuntimeException becomes status 500.
 */
public final class CognitoStandIn {

    /** The app clients of the pools this stand-in serves: client id to user pool id (app settings). */
    static final Map<String, String> CLIENTS = Map.of(
            "YOUR_PROD_CLIENT_ID", "YOUR_PROD_USER_POOL_ID",
            "YOUR_DEV_CLIENT_ID", "YOUR_DEV_USER_POOL_ID");

    static final BigInteger N = new BigInteger("FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AAAC42DAD33170D04507A33A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7ABF5AE8CDB0933D71E8C94E04A25619DCEE3D2261AD2EE6BF12FFA06D98A0864D87602733EC86A64521F2B18177B200CBBE117577A615D6C770988C0BAD946E208E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF", 16);
    static final BigInteger G = BigInteger.valueOf(2);
    static final BigInteger K = new BigInteger(1, sha256(N.toByteArray(), G.toByteArray()));

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Srp> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, Mfa> MFA_SESSIONS = new ConcurrentHashMap<>();

    /** The server side of one SRP sign-in, kept from InitiateAuth to RespondToAuthChallenge. */
    private record Srp(Users.User user, String poolName, BigInteger salt, BigInteger a, BigInteger b, BigInteger bigB,
                       byte[] secretBlock) {
    }

    /** A sign-in whose password was right, waiting for the code sent to the user (SMS_MFA). */
    private record Mfa(Users.User user, String code) {
    }

    /** A refusal as the service words it: the exception name and its message. */
    static final class Failure extends Exception {
        final String type;

        Failure(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private CognitoStandIn() {
    }

    /**
     * No request is ever throttled here, unlike the real service, which can answer
     * TooManyRequestsException.
     */
    public static void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        String action = target == null ? "" : target.substring(target.indexOf('.') + 1);
        int status = 200;
        ObjectNode answer;
        try {
            JsonNode body = JSON.readTree(exchange.getRequestBody().readAllBytes());
            answer = call(action, body == null ? JSON.createObjectNode() : body);
        } catch (Failure failure) {
            status = 400;
            answer = JSON.createObjectNode().put("__type", failure.type).put("message", failure.getMessage());
            exchange.getResponseHeaders().set("x-amzn-ErrorType", failure.type + ":");
        } catch (RuntimeException e) {
            status = 500;
            answer = JSON.createObjectNode().put("__type", "InternalErrorException").put("message", e.toString());
            exchange.getResponseHeaders().set("x-amzn-ErrorType", "InternalErrorException:");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static ObjectNode call(String action, JsonNode body) throws Failure {
        switch (action) {
            case "InitiateAuth":
                return initiateAuth(body);
            case "RespondToAuthChallenge":
                return respondToAuthChallenge(body);
            case "GetUser":
                return getUser(userOfAccessToken(body));
            case "ConfirmSignUp":
                return confirmSignUp(body);
            case "ResendConfirmationCode":
                return resendConfirmationCode(body);
            case "ForgotPassword":
                return forgotPassword(body);
            case "ConfirmForgotPassword":
                return confirmForgotPassword(body);
            case "ChangePassword":
                return changePassword(body);
            default:
                throw new Failure("UnknownOperationException", "Unknown operation " + action);
        }
    }

    private static ObjectNode initiateAuth(JsonNode body) throws Failure {
        String clientId = body.path("ClientId").asText();
        String poolId = poolId(clientId);
        JsonNode parameters = body.path("AuthParameters");
        String flow = body.path("AuthFlow").asText();
        if ("REFRESH_TOKEN_AUTH".equals(flow) || "REFRESH_TOKEN".equals(flow)) {
            Users.User user = Users.find(Tokens.refreshSubject(parameters.path("REFRESH_TOKEN").asText(null)));
            if (user == null) {
                throw new Failure("NotAuthorizedException", "Invalid Refresh Token");
            }
            return JSON.createObjectNode().putPOJO("ChallengeParameters", Map.of())
                    .set("AuthenticationResult", Tokens.authenticationResult(user, clientId, false));
        }
        if (!"USER_SRP_AUTH".equals(flow)) {
            throw new Failure("InvalidParameterException", "Unsupported AuthFlow " + flow);
        }
        Users.User user = Users.find(parameters.path("USERNAME").asText(null));
        if (user == null) {
            throw new Failure("UserNotFoundException", "User does not exist.");
        }
        BigInteger a = new BigInteger(parameters.path("SRP_A").asText("0"), 16);
        if (a.mod(N).signum() == 0) {
            throw new Failure("InvalidParameterException", "Invalid SRP_A");
        }
        String poolName = poolId.split("_", 2)[1];
        BigInteger salt = new BigInteger(1, randomBytes(16));
        BigInteger b;
        BigInteger bigB;
        do {
            b = new BigInteger(1, randomBytes(128)).mod(N);
            bigB = K.multiply(verifier(poolName, user, salt)).add(G.modPow(b, N)).mod(N);
        } while (bigB.signum() == 0);
        byte[] secretBlock = randomBytes(64);
        String session = Base64.getEncoder().encodeToString(randomBytes(32));
        // The session is kept until RespondToAuthChallenge takes it, with no time limit. The real
        // service ends a sign-in session after a limited time, and that also holds for the SMS_MFA
        // sessions below.
        SESSIONS.put(session, new Srp(user, poolName, salt, a, b, bigB, secretBlock));
        ObjectNode challenge = JSON.createObjectNode()
                .put("USERNAME", user.email)
                .put("USER_ID_FOR_SRP", user.email)
                .put("SALT", salt.toString(16))
                .put("SRP_B", bigB.toString(16))
                .put("SECRET_BLOCK", Base64.getEncoder().encodeToString(secretBlock));
        ObjectNode answer = JSON.createObjectNode().put("ChallengeName", "PASSWORD_VERIFIER").put("Session", session);
        answer.set("ChallengeParameters", challenge);
        return answer;
    }

    private static ObjectNode respondToAuthChallenge(JsonNode body) throws Failure {
        if ("SMS_MFA".equals(body.path("ChallengeName").asText())) {
            return respondToMfa(body);
        }
        if (!"PASSWORD_VERIFIER".equals(body.path("ChallengeName").asText())) {
            throw new Failure("InvalidParameterException", "Unsupported ChallengeName " + body.path("ChallengeName").asText());
        }
        Srp srp = SESSIONS.remove(body.path("Session").asText(""));
        JsonNode responses = body.path("ChallengeResponses");
        if (srp == null) {
            throw new Failure("NotAuthorizedException", "Invalid session for the user.");
        }
        BigInteger u = new BigInteger(1, sha256(srp.a.toByteArray(), srp.bigB.toByteArray()));
        BigInteger s = srp.a.multiply(verifier(srp.poolName, srp.user, srp.salt).modPow(u, N)).modPow(srp.b, N);
        byte[] key = Arrays.copyOf(hmac(hmac(u.toByteArray(), s.toByteArray()),
                "Caldera Derived Key".getBytes(StandardCharsets.UTF_8), new byte[] {1}), 16);
        byte[] expected = hmac(key, srp.poolName.getBytes(StandardCharsets.UTF_8), srp.user.email.getBytes(StandardCharsets.UTF_8),
                srp.secretBlock, responses.path("TIMESTAMP").asText("").getBytes(StandardCharsets.UTF_8));
        if (!MessageDigest.isEqual(expected, decode(responses.path("PASSWORD_CLAIM_SIGNATURE").asText("")))) {
            throw new Failure("NotAuthorizedException", "Incorrect username or password.");
        }
        if (!srp.user.confirmed) {
            throw new Failure("UserNotConfirmedException", "User is not confirmed.");
        }
        if (srp.user.mfa) {
            String session = Base64.getEncoder().encodeToString(randomBytes(32));
            MFA_SESSIONS.put(session, new Mfa(srp.user, Users.newCode(srp.user.email)));
            ObjectNode answer = JSON.createObjectNode().put("ChallengeName", "SMS_MFA").put("Session", session);
            answer.set("ChallengeParameters", JSON.createObjectNode().put("CODE_DELIVERY_DELIVERY_MEDIUM", "SMS")
                    .put("CODE_DELIVERY_DESTINATION", codeDelivery(srp.user).path("CodeDeliveryDetails").path("Destination").asText()));
            return answer;
        }
        return JSON.createObjectNode().putPOJO("ChallengeParameters", Map.of())
                .set("AuthenticationResult", Tokens.authenticationResult(srp.user, body.path("ClientId").asText(), true));
    }

    private static ObjectNode respondToMfa(JsonNode body) throws Failure {
        Mfa mfa = MFA_SESSIONS.remove(body.path("Session").asText(""));
        if (mfa == null) {
            throw new Failure("NotAuthorizedException", "Invalid session for the user.");
        }
        if (!mfa.code.equals(body.path("ChallengeResponses").path("SMS_MFA_CODE").asText())) {
            throw new Failure("CodeMismatchException", "Invalid code or auth state for the user.");
        }
        return JSON.createObjectNode().putPOJO("ChallengeParameters", Map.of())
                .set("AuthenticationResult", Tokens.authenticationResult(mfa.user, body.path("ClientId").asText(), true));
    }

    private static ObjectNode getUser(Users.User user) {
        ObjectNode answer = JSON.createObjectNode().put("Username", user.email);
        answer.putArray("UserAttributes")
                .add(JSON.createObjectNode().put("Name", "sub").put("Value", user.sub))
                .add(JSON.createObjectNode().put("Name", "email_verified").put("Value", String.valueOf(user.confirmed)))
                .add(JSON.createObjectNode().put("Name", "email").put("Value", user.email));
        answer.putArray("MFAOptions");
        return answer;
    }

    private static ObjectNode confirmSignUp(JsonNode body) throws Failure {
        Users.User user = existingUser(body);
        if (user.confirmed) {
            throw new Failure("NotAuthorizedException", "User cannot be confirmed. Current status is CONFIRMED");
        }
        // Codes never expire here, while the real service refuses old ones with
        // ExpiredCodeException, and that also holds for the reset code.
        if (!body.path("ConfirmationCode").asText("").equals(user.confirmationCode)) {
            throw new Failure("CodeMismatchException", "Invalid verification code provided, please try again.");
        }
        user.confirmed = true;
        user.confirmationCode = null;
        return JSON.createObjectNode();
    }

    private static ObjectNode resendConfirmationCode(JsonNode body) throws Failure {
        Users.User user = existingUser(body);
        if (user.confirmed) {
            throw new Failure("InvalidParameterException", "User is already confirmed.");
        }
        user.confirmationCode = Users.newCode(user.email);
        return codeDelivery(user);
    }

    private static ObjectNode forgotPassword(JsonNode body) throws Failure {
        Users.User user = existingUser(body);
        user.resetCode = Users.newCode(user.email);
        return codeDelivery(user);
    }

    private static ObjectNode confirmForgotPassword(JsonNode body) throws Failure {
        Users.User user = existingUser(body);
        if (user.resetCode == null || !user.resetCode.equals(body.path("ConfirmationCode").asText(""))) {
            throw new Failure("CodeMismatchException", "Invalid verification code provided, please try again.");
        }
        // Any new password is taken as sent, while the real pool checks it against its password
        // policy and answers InvalidPasswordException.
        user.password = body.path("Password").asText();
        user.resetCode = null;
        return JSON.createObjectNode();
    }

    private static ObjectNode changePassword(JsonNode body) throws Failure {
        Users.User user = userOfAccessToken(body);
        if (!user.password.equals(body.path("PreviousPassword").asText())) {
            throw new Failure("NotAuthorizedException", "Incorrect username or password.");
        }
        // This password is also taken without the policy check the real pool makes.
        user.password = body.path("ProposedPassword").asText();
        return JSON.createObjectNode();
    }

    private static Users.User existingUser(JsonNode body) throws Failure {
        poolId(body.path("ClientId").asText());
        Users.User user = Users.find(body.path("Username").asText(null));
        if (user == null) {
            throw new Failure("UserNotFoundException", "Username/client id combination not found.");
        }
        return user;
    }

    private static Users.User userOfAccessToken(JsonNode body) throws Failure {
        Users.User user = Users.find(Tokens.subject(body.path("AccessToken").asText(null)));
        if (user == null) {
            throw new Failure("NotAuthorizedException", "Invalid Access Token");
        }
        return user;
    }

    private static ObjectNode codeDelivery(Users.User user) {
        int at = user.email.indexOf('@');
        ObjectNode details = JSON.createObjectNode()
                .put("Destination", user.email.charAt(0) + "***@" + user.email.charAt(at + 1) + "***")
                .put("DeliveryMedium", "EMAIL")
                .put("AttributeName", "email");
        ObjectNode answer = JSON.createObjectNode();
        answer.set("CodeDeliveryDetails", details);
        return answer;
    }

    private static String poolId(String clientId) throws Failure {
        String poolId = CLIENTS.get(clientId);
        if (poolId == null) {
            throw new Failure("ResourceNotFoundException", "User pool client " + clientId + " does not exist.");
        }
        return poolId;
    }

    /** v = g^x mod N with x = H(salt | H(poolName | userId | ":" | password)), as the SDK's AuthenticationHelper. */
    private static BigInteger verifier(String poolName, Users.User user, BigInteger salt) {
        byte[] userHash = sha256((poolName + user.email + ":" + user.password).getBytes(StandardCharsets.UTF_8));
        return G.modPow(new BigInteger(1, sha256(salt.toByteArray(), userHash)), N);
    }

    private static byte[] decode(String base64) {
        try {
            return Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            for (byte[] part : parts) {
                mac.update(part);
            }
            return mac.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
