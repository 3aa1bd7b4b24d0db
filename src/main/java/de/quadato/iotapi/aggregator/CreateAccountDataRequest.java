/*
 * Describes the POST that creates an account: the network layer reads the URL, optional reCAPTCHA
 * headers and JSON body through the BaseRequest overrides. The first constructor carries a company
 * and leads to a company body, the second leaves company null and leads to a personal body;
 * getRequestObject chooses between them. Both constructors set skip to true, so the URL carries
 * skipJwt=true and isCacheable returns true. The locale is kept as its toString form.
 */
package de.quadato.iotapi.aggregator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.quadato.common.network.controller.BaseRequest;
import de.quadato.common.network.controller.PayloadType;
import de.quadato.common.network.web.HttpMethod;
import de.quadato.common.network.web.HttpHeaderCollections;
import de.quadato.common.network.web.HttpRequestHeaderCollection;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.Company;
import de.quadato.iotapi.location.Address;

import java.util.Locale;

class CreateAccountDataRequest extends BaseRequest {

    private final String baseUri;
    private final String cognitoUsername;
    private final Company company;
    private final String localeString;
    private final String pass;
    private final String recaptcha;
    /**
     * Set to true by both constructors; it drives both the skipJwt query parameter and
     * isCacheable.
     */
    private final boolean skip;

    public CreateAccountDataRequest(@NonNull String baseUri,
                                    @NonNull String cognitoUsername,
                                    @NonNull String pass,
                                    @NonNull Company company,
                                    @NonNull Locale locale,
                                    @Nullable String recaptcha) {
        this.baseUri = baseUri;
        this.cognitoUsername = cognitoUsername;
        this.company = company;
        // Locale.toString joins language and country with an underscore, so Locale.GERMANY becomes
        // "de_DE"; a null locale throws NullPointerException here.
        localeString = locale.toString();
        skip = true;
        this.pass = pass;
        this.recaptcha = recaptcha;
    }

    public CreateAccountDataRequest(@NonNull String baseUri,
                                    @NonNull String cognitoUsername,
                                    @NonNull String password,
                                    @NonNull Locale locale,
                                    @Nullable String recaptcha) {
        this.baseUri = baseUri;
        this.cognitoUsername = cognitoUsername;
        // A null company is what makes getRequestObject send PersonalPayload instead of
        // CompanyPayload.
        this.company = null;
        localeString = locale.toString();
        skip = true;
        this.pass = password;
        this.recaptcha = recaptcha;
    }

    // region Overrides

    @NonNull
    @Override
    public final String getUrl() {

        StringBuilder builder = new StringBuilder();
        builder.append(baseUri)
                .append("/api/v1/create_account");

        // True for every instance either constructor builds, so the result is baseUri +
        // "/api/v1/create_account?skipJwt=true".
        if (skip) {
            builder.append("?skipJwt=true");
        }

        return builder.toString();
    }

    @Override
    @Nullable
    public final HttpRequestHeaderCollection getHeaders() {
        // A null or empty token means no extra headers at all; otherwise the token and the value
        // of OS.Android go out as two headers.
        if (StringUtil.isNullOrEmpty(recaptcha)) {
            return null;
        }

        HttpRequestHeaderCollection headers = HttpHeaderCollections.createRequestHeaderCollection();
        headers.add("reCaptchaToken", recaptcha);
        headers.add("reCaptchaType", OS.Android.getValue());

        return headers;
    }

    @NonNull
    @Override
    public final Class<CreateAccountDataResponse> getResponseClass() {
        return CreateAccountDataResponse.class;
    }

    @NonNull
    @Override
    public final PayloadType getContentType() {
        return PayloadType.Json;
    }

    @NonNull
    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.Post;
    }

    @Override
    public final boolean isCacheable() {
        return skip;
    }

    // endregion

    @Nullable
    @Override
    public final Object getRequestObject() {
        // A present company selects CompanyPayload, which adds a nested company object; otherwise
        // PersonalPayload sends only email, password, deviceOS and locale.
        return company != null ? new CompanyPayload(cognitoUsername, pass, localeString, company) : new PersonalPayload(cognitoUsername, pass, localeString);
    }

    @JsonClassDescription("CreateAccountRequest")
    public static class PersonalPayload {

        @JsonProperty("email")
        private final String username;

        @JsonProperty("password")
        private final String password;

        /**
         * Fixed to OS.Android for every body, so the client type is not a constructor argument.
         */
        @JsonProperty("deviceOS")
        private final OS os = OS.Android;

        @JsonProperty("locale")
        private final String language;

        public PersonalPayload(String username, String password, String language) {
            this.username = username;
            this.password = password;
            this.language = language;
        }
    }

    @JsonClassDescription("CreateAccountRequest")
    public static class CompanyPayload {

        @JsonProperty("email")
        private final String username;

        @JsonProperty("password")
        private final String password;

        @JsonProperty("company")
        private final Object company;

        @JsonProperty("deviceOS")
        private final OS os = OS.Android;

        @JsonProperty("locale")
        private final String language;

        public CompanyPayload(String username, String password, String language, Company company) {
            this.username = username;
            this.password = password;
            this.language = language;
            // An anonymous object narrows the company to name, vatId and address, read from
            // Company once here; a null company would throw, which getRequestObject avoids by only
            // calling this when company is set.
            this.company = new Object() {
                @JsonProperty("name")
                private final String name = company.getName();
                @JsonProperty("vatId")
                private final String vat = company.getVatId();
                @JsonProperty("address")
                private final Address address = company.getAddress();
            };
        }
    }
}
