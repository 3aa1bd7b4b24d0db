package de.quadato.common.types.web;

import androidx.annotation.NonNull;

import de.quadato.common.util.StringUtil;

import java.util.EnumSet;

/**
 * Each constant carries its wire token; Other has none and stands for any unlisted method.
 */
public enum HttpMethod {
  Other(null),
  Get("GET"),
  Post("POST"),
  Put("PUT"),
  Update("UPDATE"),
  Head("HEAD"),
  Delete("DELETE"),
  ;

  HttpMethod(final String s) {
    this.s = s;
  }

  @NonNull
  public static HttpMethod Parse(final String string) {
    if (string == null)
      return Other;

    HttpMethod res = null;

    // Tries the constant name first, so "Get" matches exactly; a failed lookup is swallowed and
    // falls through.
    try {
      res = Enum.valueOf(HttpMethod.class, string);
    } catch (final Throwable throwable) {
    }

    // Then a case-insensitive match on the wire token, so "get" and "GET" both give Get.
    if (res == null)
      for (final HttpMethod m : EnumSet.allOf(HttpMethod.class))
        if (StringUtil.equals(string, m.toString(), true)) {
          res = m;
          break;
        }

    if (res == null)
      res = Other;

    return res;
  }

  @NonNull
  @Override
  public String toString() {
    // Other has no wire token and falls back to the constant name.
    return s != null ? s : name();
  }

  private final String s;
}
