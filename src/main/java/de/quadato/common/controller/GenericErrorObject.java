/*
 * Carries an error code and message as an exception, built by Jackson from a decoded JSON object
 * through the delegating factory; the code stays 0 unless the map or a caller supplies one.
 */
package de.quadato.common.controller;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.quadato.common.util.DebugFlags;

import java.util.LinkedHashMap;

/**
 * Error Object for generic Requests
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericErrorObject extends Exception {
    private static final long serialVersionUID = 35465325867625L;

    /**
     * The returned error code
     */
    private int code = 0;

    public GenericErrorObject() {
    }

    @Keep
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static GenericErrorObject Create(LinkedHashMap<String, ?> map) {
        GenericErrorObject e;
        try {
            final Integer code = (Integer) map.get("code");
            final String message = (String) map.get("message");
            if (code != null) e = new GenericErrorObject(code, message);
            else e = new GenericErrorObject(message);
        } catch (Exception ex) {
            ex.printStackTrace();
            e = new GenericErrorObject();
        }

        return e;
    }

    public GenericErrorObject(Throwable cause) {
        super(cause);
    }

    public GenericErrorObject(int code, String message) {
        super(message);
        setCode(code);
    }

    public GenericErrorObject(String message) {
        super(message);
    }

    // region public methods

    @Override
    @NonNull
    public String getMessage() {
        final String msg = super.getMessage();
        Boolean debugEnabled = DebugFlags.enabled;
        // A null message is returned as an empty string, so toString never prints null; an error
        // without message prints as "GenericErrorObject:  [0] ".
        return msg == null ? "" : msg;
    }

    @Override
    @NonNull
    public String toString() {
        return getClass().getSimpleName() + ":  [" + code + "] " + getMessage();
    }
    // endregion

    // region Getters / Setters

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    // endregion

}
