// Stand-in for the tokens of the AWS Cognito user pool: id and access tokens are JWTs signed HS256 with a key made
// at start, refresh tokens are random strings kept in memory. The gateway stand-in checks the caller with subject().
package stubs.userpool;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the tokens CognitoStandIn hands out and checks them. subject() accepts only a three-part
 * token whose signature matches and whose exp lies after now. The real pool signs RS256 with keys
 * it publishes, so these tokens cannot be checked against those keys, and none from an earlier run
 * passes here.
 */
public final class Tokens {

    static final long LIFETIME_SECONDS = 3600;
    static final String ISSUER = "https://cognito-idp.eu-central-1.amazonaws.com/";

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] KEY = new byte[32];
    private static final Map<String, String> REFRESH = new ConcurrentHashMap<>();
    private static final Base64.Encoder B64URL = Base64.getUrlEncoder().withoutPadding();

    static {
        RANDOM.nextBytes(KEY);
    }

    private Tokens() {
    }

    /** The sub of a token this stand-in issued that has not expired, else null. */
    public static String subject(String jwt) {
        if (jwt == null) {
            return null;
        }
        String token = jwt.startsWith("Bearer ") ? jwt.substring(7) : jwt;
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] expected = sign(parts[0] + "." + parts[1]);
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            ObjectNode claims = (ObjectNode) JSON.readTree(Base64.getUrlDecoder().decode(parts[1]));
            if (claims.path("exp").asLong() <= System.currentTimeMillis() / 1000) {
                return null;
            }
            return claims.path("sub").asText(null);
        } catch (RuntimeException | java.io.IOException e) {
            return null;
        }
    }

    /** AuthenticationResult of InitiateAuth/RespondToAuthChallenge; with a refresh token unless it is a refresh. */
    static ObjectNode authenticationResult(Users.User user, String clientId, boolean withRefreshToken) {
        long now = System.currentTimeMillis() / 1000;
        ObjectNode id = JSON.createObjectNode();
        id.put("sub", user.sub);
        id.put("email", user.email);
        id.put("email_verified", true);
        id.put("cognito:username", user.email);
        id.put("aud", clientId);
        id.put("iss", ISSUER);
        id.put("token_use", "id");
        id.put("auth_time", now);
        id.put("iat", now);
        id.put("exp", now + LIFETIME_SECONDS);
        ObjectNode access = JSON.createObjectNode();
        access.put("sub", user.sub);
        access.put("username", user.email);
        access.put("client_id", clientId);
        access.put("iss", ISSUER);
        access.put("token_use", "access");
        access.put("scope", "aws.cognito.signin.user.admin");
        access.put("iat", now);
        access.put("exp", now + LIFETIME_SECONDS);
        ObjectNode result = JSON.createObjectNode();
        result.put("IdToken", jwt(id));
        result.put("AccessToken", jwt(access));
        if (withRefreshToken) {
            byte[] random = new byte[48];
            RANDOM.nextBytes(random);
            String refresh = B64URL.encodeToString(random);
            // Refresh tokens never expire here, while the real pool's lapse after a set time.
            REFRESH.put(refresh, user.sub);
            result.put("RefreshToken", refresh);
        }
        result.put("ExpiresIn", LIFETIME_SECONDS);
        result.put("TokenType", "Bearer");
        return result;
    }

    /** The sub a refresh token was issued to, or null. */
    static String refreshSubject(String refreshToken) {
        return refreshToken == null ? null : REFRESH.get(refreshToken);
    }

    private static String jwt(ObjectNode claims) {
        String header = B64URL.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = B64URL.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + "." + B64URL.encodeToString(sign(header + "." + payload));
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
