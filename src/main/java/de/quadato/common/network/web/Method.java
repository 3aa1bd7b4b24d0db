package de.quadato.common.network.web;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation interface to support code checking for valid web request method strings.
 */
@StringDef({
        // Restricts annotated strings to these method names at compile time; Other has no string
        // and cannot be listed.
        HttpMethod.Value.GET,
        HttpMethod.Value.POST,
        HttpMethod.Value.PUT,
        HttpMethod.Value.PATCH,
        HttpMethod.Value.UPDATE,
        HttpMethod.Value.HEAD,
        HttpMethod.Value.DELETE,
        HttpMethod.Value.OPTIONS
})
@Retention(RetentionPolicy.SOURCE)
public @interface Method
{
}
