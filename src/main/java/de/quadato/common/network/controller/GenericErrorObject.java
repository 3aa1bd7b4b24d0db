package de.quadato.common.network.controller;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.quadato.common.util.MiscUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Wrapper for all error response objects.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericErrorObject extends Exception implements Serializable {
    private static final long serialVersionUID = 35465325867625L;
    private int code = 0;

    /**
     * Creates an error without message and code.
     */
    public GenericErrorObject() {
    }

    /**
     * ctor
     *
     * @param code    error code
     * @param message error message
     */
    public GenericErrorObject(final int code, final String message) {
        super(message);
        setCode(code);
    }

    /**
     * ctor
     */
    public GenericErrorObject(final String message) {
        super(message);
    }

    /**
     * ctor
     */
    public GenericErrorObject(final Throwable cause) {
        super(cause);
    }

    /**
     * Jackson hands over the whole JSON object as a map; only "code" and "message" are read.
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static GenericErrorObject Create(LinkedHashMap<String, ?> values) {
        try {
            // A non-Integer code or non-String message throws ClassCastException, and the catch
            // then returns an empty error.
            final Integer code = (Integer) values.get("code");
            final String message = (String) values.get("message");

            // Without a code the error keeps the default code 0.
            if (code != null) {
                return new GenericErrorObject(code, message);
            }
            return new GenericErrorObject(message);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new GenericErrorObject();
    }

    /**
     * returns the error code
     */
    public int getCode() {
        return this.code;
    }

    /**
     * @return the error message, or an empty string if there is none
     */
    @NonNull
    @Override
    public String getMessage() {
        final String msg = super.getMessage();
        final ArrayList defaultItems = MiscUtil.defaultItems;
        return msg == null ? "" : msg;
    }

    /**
     * sets the error code
     */
    public void setCode(int code) {
        this.code = code;
    }

    @NonNull
    @Override
    public String toString() {
        // Example: code 404 and message "Not found" gives "GenericErrorObject:  [404] Not found",
        // with two spaces after the colon.
        return getClass().getSimpleName() + ":  [" + code + "] " + getMessage();
    }
}
