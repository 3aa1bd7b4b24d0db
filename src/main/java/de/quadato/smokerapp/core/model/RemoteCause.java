/*
 * Maps an error body from the server onto an Exception. Jackson builds it through the delegating
 * creator Create, which reads a map field by field and always returns an instance even when a
 * value fails to parse. A message that itself holds JSON becomes a nested RemoteCause, which
 * getCause and toString then report. Until that happens, inner points to the object itself, and
 * both methods treat that as having no cause.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonSetter;

import de.quadato.common.network.controller.JacksonParserFactory;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

final class RemoteCause extends Exception
{
    private int code;
    /**
     * Holds -1 until a "timestamp" value is parsed.
     */
    private long time = -1;
    private String message;
    private String error;
    /**
     * Collects "path", "action" and "detailsURL" entries, each stored as "key: value".
     */
    private final List<String> details = new ArrayList<>();
    /**
     * Starts pointing at itself, which getCause reports as null until a nested cause is parsed.
     */
    private RemoteCause inner = this;

    @Override
    @Nullable
    public Throwable getCause() {
        return inner == this ? null : inner;
    }

    @JsonSetter("message")
    public void setMessage(String value)
    {
        if(value != null)
        {
            // a message holding JSON is parsed as a nested cause
            if(value.startsWith("{"))
            {
                try
                {
                    // Parsing the nested text runs through Create again; on success the outer
                    // message is left unset, so getMessage returns null and the text lives only in
                    // the inner cause.
                    final RemoteCause cause = (RemoteCause) JacksonParserFactory.getInstance().deserialize(value, RemoteCause.class);
                    if(cause != null)
                    {
                        inner = cause;
                        return;
                    }
                } catch (Throwable e)
                {
                    // A failed nested parse falls through, and the raw text is kept as the
                    // message.
                    e.printStackTrace();
                }
            }
            message = value;
        }
        else
        {
            // A null message is stored as an empty string.
            message = "";
        }
    }

    public void setError(String error) {
        this.error = error;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString()
    {
        String result = "Code: "+ code;
        // Code 404 with message "x" gives "Code: 404, Message: x"; with a nested cause the text
        // becomes "Code: " and the code, then "Caused by:" and a line break, then the inner
        // cause's own toString.
        if(inner != null && inner != this)
        {
            result +=  "Caused by:\r\n" + inner;
        }
        else
        {
            if(this.message != null)
            {
                result += ", Message: " + message;
            }
        }

        return result;
    }

    public RemoteCause()
    {
    }

    @SuppressWarnings("unused")
    @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
    public static RemoteCause Create(LinkedHashMap<String, ?> json)
    {
        final RemoteCause result = new RemoteCause(); //we need to ensure that instantiation always succeeds
        try
        {
            final Object tval = json.get("timestamp");
            if(tval != null)
            {
                // Parsing the timestamp is left to IotGenericError.ParseTime.
                result.time = IotGenericError.ParseTime(tval);
            }

            final Object sval = json.get("status");
            if(sval != null)
            {
                result.code = IotGenericError.ParseIntVariant(sval);
            }

            // "code" is read after "status", so when both are present "code" wins; status 500 with
            // code "42" leaves code 42, and a numeric string is parsed with 0 passed as the
            // default.
            final Object eval = json.get("code");
            if(eval != null)
            {
                if(eval instanceof Integer)
                {
                    result.code = (Integer)eval;
                }

                if(eval instanceof String)
                {
                    result.code = StringUtil.parseNumber((String)eval, 0).intValue();
                }
            }

            final Object errorval = json.get("error");
            // Only string values are taken; any other type under "error" is ignored.
            if(errorval instanceof String)
            {
                result.error = (String)errorval;
            }

            final Object mval = json.get("message");
            if(mval instanceof String)
            {
                // Goes through setMessage so a JSON-shaped message becomes a nested cause.
                result.setMessage((String)mval);
            }

            final Object pval = json.get("path");
            if(pval instanceof String)
            {
                result.details.add("path: " + pval);
            }

            final Object aval = json.get("action");
            if(aval instanceof String)
            {
                result.details.add("action: " + aval);
            }

            final Object dval = json.get("detailsURL");
            if(dval instanceof String)
            {
                result.details.add("detailsURL: " + dval);
            }
        }
        catch(Exception ex)
        {
            // Any failure is printed, and the partly filled result is still returned, keeping the
            // fields set before the failure.
            ex.printStackTrace();
        }
        return result;
    }
}
