/*
 * Joins a cancelable request token, the networking library's two response listener interfaces and
 * disposal into one type.
 */
package de.quadato.common.network.controller;

import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import de.quadato.common.types.Disposable;

interface IRequestState<T> extends RequestToken, OkHttpResponseAndParsedRequestListener<T>, OkHttpResponseListener, Disposable {
}
