/*
 * Serialises objects to JSON text with a shared Jackson mapper and can wrap the result as an
 * org.json value. An Iterable becomes a JSONArray built by serialising each element on its own and
 * joining the pieces. Anything else is parsed as a JSONObject, so a value that does not serialise
 * to a JSON object fails with a JSONException.
 */
package de.quadato.common.network;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.util.StringUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil
{
    public static Object toJsonValue(Object object) throws JSONException, IOException
    {
        final boolean isEnumerable = object instanceof Iterable<?>;
        return isEnumerable
                ? new JSONArray(toJsonArrayString((Iterable<?>) object))
                : new JSONObject(toJsonString(object));
    }

    private static String toJsonArrayString(Iterable<?> objects) throws IOException
    {
        ArrayList<String> jsonItems = new ArrayList<>();
        for (Object object : objects)
        {
            jsonItems.add(toJsonString(object));
        }

        // For two elements a and b this gives "[\n" + a + ",\n" + b + "\n]", which JSONArray then
        // parses.
        return "[\n" + StringUtil.joinCollection(jsonItems, ",\n") + "\n]";
    }

    public static String toJsonString(Object object) throws IOException
    {
        // The mapper is taken lazily from the application's parser factory on first use unless it
        // was assigned earlier; the field is public, so callers may supply their own.
        if (mapper == null)
        {
            mapper = ApplicationContextProvider.parserFactory.mapper;
        }

        ObjectMapper om = mapper;
        // These settings change the shared mapper object itself, so they also apply to every other
        // user of that same instance.
        om.enable(SerializationFeature.INDENT_OUTPUT);
        om.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

        StringWriter writer = new StringWriter();
        om.writeValue(writer, object);
        return writer.toString();
    }

    public static ObjectMapper mapper;
}
