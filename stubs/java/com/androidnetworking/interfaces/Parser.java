// Stand-in for com.androidnetworking.interfaces.Parser of Fast-Android-Networking (not served by Maven Central):
// only the members the app uses.
package com.androidnetworking.interfaces;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public interface Parser<F, T> {
    T convert(F value) throws IOException;

    abstract class Factory {
        public Parser<ResponseBody, ?> responseBodyParser(Type type) {
            return null;
        }
    }
}
