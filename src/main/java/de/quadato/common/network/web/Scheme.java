package de.quadato.common.network.web;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation interface to support code checking for valid web request scheme strings.
 */
@StringDef(value = {
        Schemes.Value.HTTP,
        Schemes.Value.HTTPS,
        Schemes.Value.P2P,
        Schemes.Value.FTP,
        Schemes.Value.FILE
})
@Retention(RetentionPolicy.SOURCE)
public @interface Scheme
{
}
