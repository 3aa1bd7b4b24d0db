// Stand-in for com.androidnetworking.utils.ParseUtil of Fast-Android-Networking (not served by Maven Central):
// holds the parser factory that turns response bodies into objects.
package com.androidnetworking.utils;

import com.androidnetworking.interfaces.Parser;

public final class ParseUtil {
    private static Parser.Factory parserFactory;

    private ParseUtil() {
    }

    public static void setParserFactory(Parser.Factory factory) {
        parserFactory = factory;
    }

    public static Parser.Factory getParserFactory() {
        return parserFactory;
    }
}
