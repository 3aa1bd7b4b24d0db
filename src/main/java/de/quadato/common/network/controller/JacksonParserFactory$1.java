package de.quadato.common.network.controller;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;

/**
 * Type token capturing HashMap<String, String> so Jackson keeps both generic arguments at runtime.
 */
final class JacksonParserFactory$1 extends TypeReference<HashMap<String, String>> {}
