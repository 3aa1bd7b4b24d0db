package de.quadato.common.network.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidnetworking.interfaces.Parser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.types.ParserFactory;
import de.quadato.common.util.MiscUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Converts JSON to objects, and objects to JSON.
 */
public final class JacksonParserFactory extends ParserFactory {

    /**
     * Created lazily on the first getInstance call.
     */
    public static JacksonParserFactory instance = null;

    public final ObjectMapper mapper;
    /**
     * Both caches map a Type to a parser or reader built once and reused for later lookups of the
     * same type.
     */
    public final HashMap<Type, Parser<ResponseBody, ?>> parserCache;
    public final HashMap<Type, ObjectReader> readerCache;

    /**
     * ctor
     */
    public JacksonParserFactory() {
        final Map<String, String> customHeadersEx = new HashMap<String, String>();
        mapper = new ObjectMapper();
        parserCache = new HashMap<>();
        readerCache = new HashMap<>();
        final HashMap<Object, JsonSerializer<?>> customSerializers = new HashMap<>();

        // Unknown enum constants become null, and a single JSON value is accepted where an array
        // is expected, e.g. 5 read as [5].
        this.mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        this.mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);

        final ArrayList defaultItems = MiscUtil.defaultItems;
        // JSON fields the target type does not declare are ignored instead of failing the read.
        this.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * @return the singleton instance of the JacksonParserFactory class.
     */
    public static JacksonParserFactory getInstance() {
        if (JacksonParserFactory.instance == null) {
            JacksonParserFactory.instance = new JacksonParserFactory();
        }

        return JacksonParserFactory.instance;
    }

    /**
     * Gets or creates a cached @{@link Parser} for the given @{@link Type}.
     *
     * @param type The type the parser will return.
     * @return @{@link Parser} reading a @{@link ResponseBody}
     */
    @SuppressWarnings("unchecked")
    @Override
    public Parser<ResponseBody, ?> responseBodyParser(Type type) {
        // Each parser wraps the cached reader for the same type, so both caches fill together.
        if (type == null) throw new ArgumentNullException("type");
        final HashMap<Type, Parser<ResponseBody, ?>> parserCache = this.parserCache;
        Parser<ResponseBody, ?> parser = parserCache.get(type);

        if (parser == null) {
            parser = new JacksonResponseBodyParser<>(getReader(type));
            parserCache.put(type, parser);
        }

        return parser;
    }

    /**
     * Deserializes the given JSON, creating an object of the specified type.
     *
     * @param json The JSON string to deserialize.
     * @param type The type of object to create.
     */
    @Nullable
    public Object deserialize(@Nullable String json, Class type) {
        if (type == null) throw new ArgumentNullException("type");
        // Null JSON returns null; a parse failure is printed and also returns null, so callers
        // cannot tell the two apart.
        if (json == null) { return null; }

        try {
            return getReader(type).readValue(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param type The type for which a reader is to be returned.
     * @return Returns a cached instance of the @{@link ObjectReader} class.
     */
    @NonNull
    public ObjectReader getReader(Type type) {
        if (type == null) throw new ArgumentNullException("type");
        final HashMap<Type, ObjectReader> readerCache = this.readerCache;
        ObjectReader reader = readerCache.get(type);

        if (reader == null) {
            // Resolving through the type factory keeps generic arguments, so a type like List<Foo>
            // keeps its element type.
            reader = mapper.readerFor(mapper.getTypeFactory().constructType(type));
            readerCache.put(type, reader);
        }

        return reader;
    }

    /**
     * Serializes the given object to its JSON equivalent.
     *
     * @param object The input object.
     * @return The JSON equivalent of the input object.
     */
    @NonNull
    public String serialize(Object object) {
        try {
            // Written by the runtime class, so subclass fields are included; a null object or a
            // write failure returns an empty string.
            return this.mapper
                    .writerFor(object.getClass())
                    .writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Type token capturing HashMap<String, String> so Jackson keeps both generic arguments at runtime.
     */
    static final class StringMapType extends TypeReference<HashMap<String, String>> {}
}
