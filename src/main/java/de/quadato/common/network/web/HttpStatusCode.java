/*
 * Pairs each status with its number; getCode gives the int to compare with a response code.
 */
package de.quadato.common.network.web;

/**
 * HTTP status codes the app compares responses with.
 */
public enum HttpStatusCode
{
    OK(200);

    private final int code;

    HttpStatusCode(final int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
