/*
 * Exception built by Jackson from a remote error payload, keeping a numeric status, an error text
 * and a timestamp. The JSON setters accept loosely typed values: status and timestamp go through
 * ParseIntVariant and ParseTime, while error, message and cause become a RemoteCause attached with
 * initCause. A Throwable's cause can be set only once, so the order in which Jackson meets these
 * properties decides which cause wins. Later attempts are caught, or chained onto the existing
 * cause. getMessage and toString then prefer the cause's text over the stored error string.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSetter;

import de.quadato.common.network.controller.JacksonParserFactory;
import de.quadato.common.util.DateUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

@JsonIgnoreProperties (ignoreUnknown = true)
final class IotGenericError extends Exception {

    private static final String DETAIL_MESSAGE = "detailMessage";
    private int status;
    private String error;
    // Stays -1 until a timestamp is set, and ParseTime also returns -1 when the value cannot be
    // read.
    private long time = -1;
    @JsonIgnore private Object action;

    // Returns true only if the Throwable field was found and written. Any lookup or reflection
    // failure returns false, which sends ParseError to its RemoteCause fallback.
    private static boolean setExceptionField (final Exception ex, final String fieldName) {
        final Field field = MiscUtil.findField(Throwable.class, fieldName);
        if(field != null) {
            try {
                final boolean canAccess = field.isAccessible();
                if(!canAccess) {
                    field.setAccessible(true);
                }
                try {
                    field.set(ex, DETAIL_MESSAGE);
                } catch (final java.lang.IllegalAccessException | java.lang.IllegalArgumentException |
                        java.lang.ClassCastException ignored) {
                    return false;
                }
            } catch (final Exception ex1) {
                return false;
            }
            return true;
        }
        return false;
    }

    // Integers pass through and strings are parsed whole, or else their trailing digits are parsed
    // with 0 as the default. For example, "42" gives 42, while a Long, null or anything else
    // unreadable gives 0.
    public static int ParseIntVariant (final Object obj) {
        if(obj instanceof Integer) {
            return (int) obj;
        } else if (obj instanceof String) {
            try {
                return Integer.parseInt((String) obj);
            } catch (final Exception ex) {
                final String result = StringUtil.getTrailingDigits((String) obj);
                if(result != null) {
                    return StringUtil.parseNumber(result, 0).intValue();
                }
            }
        }
        return 0;
    }

    // Only Long values and numeric strings are returned as they are. Any other string has every
    // "T" removed and is parsed with the pattern yyyy-MM-ddHH:mm:ss.SSS, so a date and time joined
    // by T match. An Integer or unparseable input gives -1.
    public static long ParseTime (final Object obj) {
        if(obj instanceof Long) {
            return (long) obj;
        } else if (obj instanceof String) {
            try {
                return Long.parseLong((String) obj);
            } catch (final NumberFormatException ex) {
                try {
                    final String dateValueString = ((String) obj).replace("T", "");
                    Date time = null;
                    try {
                       time = DateUtil.parseDate(dateValueString, "yyyy-MM-ddHH:mm:ss.SSS");
                    } catch (final ParseException pex) {
                        pex.printStackTrace();
                    } catch (final IllegalArgumentException iaex) {
                        //Timestamp has an invalid format
                    }
                    if(time != null) {
                        return time.getTime();
                    }
                } catch (final Exception ex1) {
                    ex1.printStackTrace();
                }
            }
        }
        return -1;
    }

    @JsonSetter("action")
    public void setAction (final Object val){
        //TODO: is action relevant?
    }

    public IotGenericError() {
    }

    // Works on any exception so it can also fill a RemoteCause. A ready RemoteCause is attached
    // directly, a map is converted with RemoteCause.Create, and a string is first tried as
    // serialized RemoteCause JSON. If no cause can be attached, for instance because initCause
    // finds one already set, the raw string is kept as error text instead.
    private void ParseError (final Exception ex, final Object errorObject) {
        if(errorObject instanceof RemoteCause) {
            ex.initCause((RemoteCause) errorObject);
        } else {
            String errorMessage = null;
            RemoteCause causeObject = null;
            if(errorObject instanceof LinkedHashMap) {
                causeObject = RemoteCause.Create((LinkedHashMap<String, ?>) errorObject);
            } else if (errorObject instanceof String) {
                errorMessage = (String) errorObject;
                //Check if the errorstring contains a jackson serialized JSONObject (Cause)
                try {
                    causeObject = (RemoteCause) JacksonParserFactory.getInstance().deserialize((String) errorObject, RemoteCause.class);
                } catch (final Exception ignored) {
                }
            }
            boolean success = false;
            if(causeObject != null) {
                // initCause throws IllegalStateException once a cause exists, so the failure is
                // swallowed and the text fallback below runs.
                try {
                    ex.initCause(causeObject);
                    success = true;
                } catch (final Exception ignored) {
                }
            }
            if(!success && errorMessage != null) {
                if(ex instanceof IotGenericError) {
                    ((IotGenericError)ex).error = errorMessage;
                } else if(ex instanceof RemoteCause) {
                    ((RemoteCause)ex).setError(errorMessage);
                } else {
                    success = setExceptionField(ex, errorMessage);
                    if(!success) {
                        //Create a new RemoteCause from this to use errorMessage as the exception text message of main ex
                        final RemoteCause newCause = new RemoteCause();
                        newCause.setMessage(errorMessage);
                        ex.initCause(newCause);
                    }
                }
            }
        }
    }

    @JsonSetter("error")
    private void setError(final Object errorObject) {
        ParseError(this, errorObject);
    }

    @JsonSetter("message")
    private void setMessage (final String message) {
        // Only JSON object text is used; a plain message string is ignored.
        if(message.startsWith("{")) {
            try {
                final RemoteCause cause = (RemoteCause) JacksonParserFactory.getInstance().deserialize(message, RemoteCause.class);
                if (cause != null) {
                    final Throwable currentCause = getCause();
                    // getCause is null until a cause is set; self is treated like none.
                    if (currentCause != this && currentCause != null) {
                        currentCause.initCause(cause);
                    } else {
                        initCause(cause);
                    }
                }
            } catch (final Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public String getMessage () {
        if(getCause() instanceof RemoteCause) {
            return getCause().getMessage();
        }
        if(getCause() != null && getCause() != this) {
            final String causeMessage = getCause().getMessage();
            return causeMessage != null ? causeMessage : getCause().toString();
        }
        return error != null ? error : super.toString();
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    @JsonSetter ("cause")
    public void setCause(final RemoteCause requestCause) {
        initCause(requestCause);
    }

    @JsonSetter ("status")
    public void setStatus(final Object status) {
        this.status = ParseIntVariant(status);
    }

    @JsonSetter ("detailsURL")
    public void setDetailsUrl(final Object val){
        //TODO: Is detailsUrl relevant?
    }

    @JsonSetter ("timestamp")
    public void setTime(final Object val){
        this.time = ParseTime(val);
    }

    @NonNull
    @Override
    public String toString() {
        final ArrayList<String> values = new ArrayList<>();
        if(status != 0) {
            values.add("Code " + status);
        }
        // Before initCause, getCause returns null, so this branch means no cause was set.
        if(getCause() == null) {
            values.add(error != null ? error : "");
        } else {
            values.add("Caused by " + getCause().toString());
        }
        // For example, status 404 with no cause and error "Not found" gives "IotGenericError: Code
        // 404, Not found"; a status of 0 is left out.
        return StringUtil.trimChars("IotGenericError: " + StringUtil.join(", ", values.toArray(new String[0])), ' ', ',', ':');
    }
}
