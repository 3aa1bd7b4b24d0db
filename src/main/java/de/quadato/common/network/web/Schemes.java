package de.quadato.common.network.web;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.CoreUtils;

/**
 * An enumeration for URI schemes.
 */
public enum Schemes
{
    //region [Enum Values]
    Http(Value.HTTP),
    Https(Value.HTTPS),
    P2p(Value.P2P),
    Ftp(Value.FTP),
    File(Value.FILE);
    //endregion


    private final String value;

    Schemes(final String value)
    {
        this.value = CoreUtils.concatTwo(value, "://");
    }

    /**
     * Returns the default port number for a scheme.
     *
     * @return The default port for the scheme of this object or
     * -1 if the default port isn't specified for this scheme.
     */
    @IntRange(from = -1, to = 0xFFFF)
    public int getDefaultPort()
    {
        switch (this)
        {
            case Http:
                // HTTP uses port 80, HTTPS 443 and FTP 21.
                return 80;
            case Https:
                return 443;

            case Ftp:
                return 21;

            case File:
            case P2p:
                // File and P2p return 0, which is distinct from the -1 used for an unspecified
                // port.
                return 0x0;

            default:
                return -1;
        }
    }

    @Nullable
    public static Schemes Parse(final String value)
    {
        switch (value)
        {
            case Value.HTTP:
                return Http;
            case Value.HTTPS:
                return Https;

            case Value.P2P:
                return P2p;
            case Value.FTP:
                return Ftp;
            case Value.FILE:
                return File;

            default:
                return null;
        }
    }

    @NonNull
    @Override
    public String toString()
    {
        return this.value;
    }

    public interface Value
    {
        String HTTP = "http";
        String HTTPS = "https";
        String P2P = "p2p";
        String FTP = "ftp";
        String FILE = "file";
    }
}
