/*
 * Resolves a host name to a textual address and hands it back through an AtomicReference, so
 * another thread can read the result once run returns. The only constructor shown fixes mode 1,
 * turns IPv4 preference on and sets the host string. It also stores the caller's reference and an
 * int array, which needs at least four slots for the IPv4 octets. run copies the fields into
 * locals, branches on mode and blocks while names are looked up.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import de.quadato.common.network.NetworkUtil;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public final class HostAddressResolver implements Runnable {
    /**
     * These are typed Object because each mode reads them differently: in mode 1 they are the
     * result reference and the octet array, and in mode 0 they are a coordinator and an event.
     */
    public final int mode; public final Object octets;
    public final Object resultRef; public final boolean preferIpv4;
    public final String host;

    public HostAddressResolver(AtomicReference resultRef, int[] octets) {
            this.mode = 1;
            this.preferIpv4 = true;
            this.host = "gateway.example";
            this.resultRef = resultRef;
            this.octets = octets;
    }

    @Override
    public final void run() {
        boolean preferIpv4 = this.preferIpv4;
        Object first = this.resultRef;
        Object second = this.octets;
        String host = this.host;
        switch (this.mode) {
            case 0:
                // Mode 0 passes the event, host string and flag to a member of the coordinator; no
                // constructor shown sets this mode.
                SessionReportingCoordinator sessionReportingCoordinator = (SessionReportingCoordinator) first;
                sessionReportingCoordinator.b.c((CrashlyticsReport.Session.Event) second, host, preferIpv4);
                return;
            default:
                AtomicReference atomicReference = (AtomicReference) first;
                int[] octetValues = (int[]) second;
                int defaultFlags = NetworkUtil.DEFAULT_FLAGS;
                try {
                    InetAddress inetAddress = null;
                    // With IPv4 preferred, every address for the trimmed host is scanned and
                    // wildcard or non-IPv4 entries are skipped, so inetAddress stays null when
                    // none qualify.
                    if (preferIpv4) {
                        // Take the first IPv4 address that is not the wildcard address
                        int index = 0;
                        InetAddress[] allByName = InetAddress.getAllByName(host.trim());
                        int length = allByName.length;
                        while (index < length) {
                            InetAddress candidate = allByName[index];
                            if (candidate.isAnyLocalAddress() || !(candidate instanceof Inet4Address)) {
                                index++;
                            } else {
                                inetAddress = candidate;
                                break;
                            }
                        }
                    } else {
                        inetAddress = InetAddress.getByName(host.trim());
                    }
                    // Fallback when no IPv4 address was found: a second lookup publishes the
                    // address only if it is IPv6, and any other result leaves the reference
                    // unchanged.
                    if (inetAddress == null) {
                        InetAddress byName = InetAddress.getByName(host.trim());
                        if (byName instanceof Inet6Address) {
                            atomicReference.set(((Inet6Address) byName).getHostAddress());
                            return;
                        }
                        return;
                    }
                    boolean isIpv6 = inetAddress instanceof Inet6Address;
                    if (isIpv6) {
                        atomicReference.set(((Inet6Address) inetAddress).getHostAddress());
                        return;
                    }
                    byte[] address = inetAddress.getAddress();
                    int byteIndex = 0;
                    while (byteIndex < 4) {
                        octetValues[byteIndex] = 0xff & address[byteIndex];
                        byteIndex++;
                    }
                    // valid turns true only after all four octets pass the 0..255 check; an octet
                    // outside that range publishes null instead.
                    boolean valid = false;
                    int octetIndex = 0;
                    while (true) {
                        if (octetIndex < 4) {
                            int octet = octetValues[octetIndex];
                            if (octet < 0 || octet > 255) {
                                break;
                            } else {
                                octetIndex++;
                            }
                        } else {
                            valid = true;
                            break;
                        }
                    }
                    if (valid) {
                        atomicReference.set(String.format(Locale.ROOT, "%d.%d.%d.%d", Integer.valueOf(octetValues[0]), Integer.valueOf(octetValues[1]), Integer.valueOf(octetValues[2]), Integer.valueOf(octetValues[3])));
                        return;
                    } else {
                        atomicReference.set(null);
                        return;
                    }
                } catch (UnknownHostException ignored) {
                    // An unresolvable host returns here without setting the reference, so callers
                    // see whatever it held before.
                    return;
                }
        }
    }
}
