/*
 * Abstract base for web responses that holds no state.
 */
package de.quadato.common.network.web;

abstract class WebResponseImplementation implements WebResponse
{
    public WebResponseImplementation()
    {
    }
}
