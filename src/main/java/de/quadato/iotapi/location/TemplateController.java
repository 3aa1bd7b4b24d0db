/*
 * Client for the template endpoints, with its base URL taken from AppSettings under "Template".
 * One call fetches a single template by uuid, the other fetches the list for a language code
 * derived from a Locale. Each returns the RequestToken from the inherited execute.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

import java.util.Locale;

public final class TemplateController extends IoTController {
    public TemplateController() {
        super(AppSettings.getUrl("Template"));
    }

    @NonNull
    @Override
    public final String getControllerName() {
        return "TemplateController";
    }

    public final RequestToken getTemplate(final String uuid, @NonNull final Callback<GetTemplateResponse> callback) {

        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        return execute(new GetTemplateRequest(baseUrl, uuid), callback);
    }

    /**
     * The ISO 639 language code of the locale is cut to at most two letters and upper-cased,
     * e.g. "de" gives "DE".
     */
    public final RequestToken getTemplates(final Locale language, @NonNull final Callback<GetTemplatesResponse> callback) {
        if (language == null) {
            throw new IllegalArgumentException("Missing the required parameter 'language'.");
        }

        // A three-letter code such as "fil" becomes "FI"; a Locale with no language gives "",
        // which passes through unchanged.
        String useLanguage = language.getLanguage();

        if (useLanguage.length() > 2) {
            useLanguage = useLanguage.substring(0, 2);
        }

        useLanguage = useLanguage.toUpperCase();

        return execute(new GetTemplatesRequest(baseUrl, useLanguage), callback);
    }
}
