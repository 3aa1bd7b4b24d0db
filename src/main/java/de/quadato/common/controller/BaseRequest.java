/*
 * Gives Request defaults: no body, no tag, not cancelable, response type None; subclasses must
 * still supply method, path, payload type and response class.
 */
package de.quadato.common.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseRequest implements Request {
    @Override
    @Nullable
    public Object getBody() {
        return null;
    }

    @Override
    @Nullable
    public String getTag() {
        return null;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    @NonNull
    public ResponseType getResponseType() {
        return ResponseType.None;
    }
}
