/*
 * Keeps the Cognito attribute list together with a readable text form. The list constructor
 * renders each attribute as name=value, one per line. toString returns that text, or falls back to
 * the base class string when the text was never built, as with the no-argument constructor. The
 * nested Attribute enum supplies display labels, which its toString prints.
 */
package de.quadato.smokerapp.core.userpool;

import androidx.annotation.NonNull;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.services.cognitoidentityprovider.model.AttributeType;

import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;

import java.util.ArrayList;

public final class UserAttributes extends CognitoUserAttributes {
    public String attributesString;

    public enum Attribute {
        /**
         * These labels use spaces where Cognito's standard attribute names use underscores. For
         * example, FamilyName prints as "family name", so a label is not the attribute key itself.
         */
        Address("address"),
        BirthDate("birthdate"),
        Email("email"),
        FamilyName("family name"),
        Gender("gender"),
        GivenName("given name"),
        Locale("locale"),
        MiddleName("middle name"),
        Name("name"),
        NickName("nickname"),
        PhoneNumber("phone number"),
        Picture("picture"),
        Username("preferred username"),
        Profile("profile"),
        UpdatedAt("updated at"),
        Website("website"),
        ZoneInfo("zoneinfo");
        private final String value;

        Attribute(String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return this.value;
        }
    }

    @Override
    @NonNull
    public final String toString() {
        String str = super.toString();
        ArrayList<Comparable<String>> arrayList = MiscUtil.defaultItems;
        String str2 = this.attributesString;
        return str2 != null ? str2 : str;
    }

    public UserAttributes() {
    }

    public UserAttributes(ArrayList<AttributeType> arrayList) {
        super(arrayList);
        String[] strArr = new String[arrayList.size()];
        int i = 0;
        for (AttributeType attributeType : arrayList) {
            // For example, attributes email with value a and name with value b give the text
            // email=a, a CRLF line break, then name=b.
            strArr[i] = attributeType.getName() + '=' + attributeType.getValue();
            i++;
        }
        this.attributesString = StringUtil.join("\r\n", strArr);
        ArrayList<Comparable<String>> defaultItems = MiscUtil.defaultItems;
    }
}
