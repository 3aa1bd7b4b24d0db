/*
 * Describes where a confirmation code was sent, with the medium fixed to e-mail by the
 * constructor, and carries a client id and a success action alongside. getDestination prefers an
 * override set through setDest over the destination given to the constructor, and getUserName
 * returns that same value. toString masks e-mail destinations, so printed text shows only the
 * first character of the local part and of the domain, each followed by ***, plus the domain text
 * after its dot.
 */
package de.quadato.smokerapp.core.userpool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;

import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public final class UserCodeDeliveryDetails extends CognitoUserCodeDeliveryDetails implements Serializable {
    private static final long serialVersionUID = 4590021874032109636L;
    private String dest;
    private String successAction;
    private String clientId;

    public UserCodeDeliveryDetails(String clientId, String destination) {
        super(destination, "EMAIL", "email");
        this.clientId = clientId;
    }

    @Override
    public final String getDestination() {
        // A null override, including one set back through setDest(null), restores the
        // constructor's destination.
        return this.dest != null ? this.dest : super.getDestination();
    }

    /**
     * The user the code was sent to: the e-mail destination.
     */
    public final String getUserName() {
        return this.getDestination();
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final String getSuccessAction() {
        return this.successAction;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final void setDest(@Nullable String dest) {
        this.dest = dest;
    }

    public final void setSuccessAction(String successAction) {
        this.successAction = successAction;
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // With the constructor's medium, the text starts "UserCodeDeliveryDetails per email for ".
        sb.append("UserCodeDeliveryDetails per ").append(getDeliveryMedium().toLowerCase()).append(" for ");
        String b = getDeliveryMedium();
        String c = this.getDestination();
        // mask e-mail destinations before printing them
        if (c != null && StringUtil.equalsOptionalIgnoreCase(b, "EMAIL", true)) {
            String[] split = StringUtil.splitAndFilter(c, "@");
            // Masking requires exactly two parts around the @, a non-empty local part and a domain
            // longer than three characters. Any other destination is printed unchanged.
            if (split.length == 2 && !split[0].isEmpty() && split[1].length() > 3) {
                String[] strArr = new String[3];
                strArr[0] = (split[0].toCharArray()[0] + "***");
                strArr[1] = (split[1].toCharArray()[0] + "***");
                strArr[2] = (StringUtil.substringAfter(split[1], ".", true));
                // The result is the local part's first character with ***, then @, then the
                // domain's first character with ***, then the domain text after its dot as
                // returned by substringAfter.
                c = strArr[0] + '@' + strArr[1] + strArr[2];
            }
        }
        sb.append(c);
        String sb2 = sb.toString();
        ArrayList<Comparable<String>> arrayList = MiscUtil.defaultItems;
        return sb2;
    }
}
