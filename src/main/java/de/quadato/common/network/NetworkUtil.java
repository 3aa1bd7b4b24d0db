/*
 * Networking helpers: a blocking IPv4 lookup, a socket factory that adjusts each socket it
 * creates, and certificate and hostname checks that delegate to the platform defaults.
 * getHostAddress runs the lookup on a worker thread but waits for that thread to finish. The
 * socket factory wraps the JVM default factory and sets the same options on every socket. The
 * hostname verifier and the trust manager fetch the platform's default checks on each call rather
 * than caching them.
 */
package de.quadato.common.network;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class NetworkUtil
{
    /**
     * Always zero; it is assigned in the static block below.
     */
    public static final int DEFAULT_FLAGS;

    static
    {
        DEFAULT_FLAGS = 0;
        new SecureRandom();
    }

    /**
     * The first IPv4 address of the host, or null when it has none or can't be resolved. The
     * lookup may block, so it runs on its own thread.
     */
    @Nullable
    public static String getHostAddress(final String host)
    {
        // The worker thread writes its result here, and join makes that write visible to this
        // thread before it is read.
        final AtomicReference<String> address = new AtomicReference<>();
        final Thread lookup = new Thread(() -> {
            try
            {
                // The host is trimmed first, so a null host throws inside the worker and the
                // method returns null. Loopback addresses are accepted and only the wildcard
                // address is skipped. The first IPv4 candidate wins, so a host resolving to an
                // IPv6 address and then an IPv4 address yields the IPv4 text.
                for (InetAddress candidate : InetAddress.getAllByName(host.trim()))
                    if (candidate instanceof Inet4Address && !candidate.isAnyLocalAddress())
                    {
                        address.set(candidate.getHostAddress());
                        return;
                    }
            }
            catch (UnknownHostException ignored)
            {
            }
        });
        lookup.start();
        try
        {
            // Blocks the caller until the lookup ends; if the caller is interrupted it returns
            // whatever was set so far, possibly null, and the interrupt status stays cleared.
            lookup.join();
        }
        catch (InterruptedException ignored)
        {
        }
        // Null when the name did not resolve or had no usable IPv4 address.
        return address.get();
    }

    /**
     * Verifier that hands each check to the platform's default hostname verifier.
     */
    public static final class NullHostNameVerifier implements HostnameVerifier
    {
        @Override
        public final int hashCode()
        {
            return super.hashCode();
        }

        @Override
        public final boolean equals(@Nullable Object o)
        {
            return o == null;
        }

        @Override
        @SuppressLint("BadHostnameVerifier")
        public final boolean verify(String hostname, SSLSession session)
        {
            // The default is looked up on every call, so a later change to it also affects this
            // verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Each of the four connecting overloads delegates to defaultFactory and then applies the same
     * two options before returning the already connected socket.
     */
    public static final class SocketFactory extends javax.net.SocketFactory
    {
        public static final javax.net.SocketFactory defaultFactory = javax.net.SocketFactory.getDefault();

        static
        {
            new SocketFactory();
        }

        @Override
        public final Socket createSocket(String host, int port) throws IOException
        {
            // Connection failures come straight from the default factory as IOException, before
            // any option is set.
            Socket s = defaultFactory.createSocket(host, port);

            // allow endless reads and address reuse
            s.setSoTimeout(0);
            s.setReuseAddress(true);

            return s;
        }

        @Override
        public final Socket createSocket(String host,
                                         int port,
                                         InetAddress localHost,
                                         int localPort) throws IOException
        {
            Socket s = defaultFactory.createSocket(host, port, localHost, localPort);

            // allow endless reads and address reuse
            s.setSoTimeout(0);
            s.setReuseAddress(true);

            return s;
        }

        @Override
        public final Socket createSocket(InetAddress address, int port) throws IOException
        {
            Socket s = defaultFactory.createSocket(address, port);

            // allow endless reads and address reuse
            s.setSoTimeout(0);
            s.setReuseAddress(true);

            return s;
        }

        @Override
        public final Socket createSocket(InetAddress address,
                                         int port,
                                         InetAddress localAddress, int localPort) throws IOException
        {
            Socket s = defaultFactory.createSocket(address, port, localAddress, localPort);

            // allow endless reads and address reuse
            s.setSoTimeout(0);
            s.setReuseAddress(true);

            return s;
        }
    }

    /**
     * Groups the platform-backed trust manager; the outer class holds no state of its own.
     */
    public static final class TolerantSSLContextProvider
    {
        @Override
        public final int hashCode()
        {
            return super.hashCode();
        }

        @Override
        public final boolean equals(@Nullable Object o)
        {
            return o == null;
        }

        /**
         * Trust manager that delegates each check to the first X509TrustManager of a default
         * TrustManagerFactory.
         */
        static final class PlatformTrustManager implements X509TrustManager
        {
            public PlatformTrustManager()
            {
            }

            @Override
            @SuppressLint("TrustAllX509TrustManager")
            public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
            {
                // Throws CertificateException when the default manager rejects the chain or cannot
                // be obtained.
                defaultTrustManager().checkClientTrusted(chain, authType);
            }

            @Override
            @SuppressLint("TrustAllX509TrustManager")
            public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
            {
                defaultTrustManager().checkServerTrusted(chain, authType);
            }

            /**
             * Builds a new factory on every call, and the null KeyStore makes it use the
             * platform's default trust anchors; a GeneralSecurityException is rethrown as
             * CertificateException, so setup problems surface as a failed check.
             */
            private static X509TrustManager defaultTrustManager() throws CertificateException
            {
                try
                {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    for (TrustManager tm : factory.getTrustManagers())
                    {
                        if (tm instanceof X509TrustManager)
                        {
                            return (X509TrustManager) tm;
                        }
                    }
                }
                catch (GeneralSecurityException e)
                {
                    throw new CertificateException(e);
                }
                // Reached when the factory offers no X509 trust manager, and also reported as a
                // failed check.
                throw new CertificateException("No X509TrustManager available");
            }

            @Override
            public final X509Certificate[] getAcceptedIssuers()
            {
                // Reports no accepted issuers, independent of the delegate manager.
                return new X509Certificate[0];
            }
        }
    }
}
