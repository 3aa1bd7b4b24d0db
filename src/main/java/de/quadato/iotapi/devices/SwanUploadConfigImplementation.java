/*
 * Holds a device's upload settings as exchanged in JSON: Jackson fills and reads the private
 * fields through their JsonProperty names, while the public getters give callers non-null strings.
 * E-mail addresses travel as one semicolon-separated "email" string but are kept as a set, and the
 * private getEmail and setEmail pair converts between the two.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Internal implementation for the SwanUploadConfig interface
 */
@JsonClassDescription("UploadDto")
@JsonIgnoreProperties({"createdBy", "createdDate", "lastModifiedBy", "lastModifiedDate", "deletedBy", "deletedDate", "logicallyDeleted"})
@KeepConstructor
class SwanUploadConfigImplementation implements SwanUploadConfig {

    @JsonProperty("deviceUuid")
    private String deviceUuid;

    public SwanUploadConfigImplementation() {
    }

    @Override
    @NonNull
    public String getDeviceUuid() {
        // A missing id is replaced by an empty string and stored, so later calls return that same
        // value; the other string getters below follow this pattern.
        if (deviceUuid == null) deviceUuid = "";
        return deviceUuid;
    }

    @JsonGetter("email")
    private String getEmail() {
        // Joins the set back into one string; because the set is a HashSet, the order of the
        // addresses in the output need not match the order they were read in.
        return StringUtil.joinCollection(emails, ";");
    }

    @JsonSetter("email")
    private void setEmail(String value) {
        // Clearing first makes a new value replace the set rather than extend it; a value that
        // StringUtil.hasText rejects leaves the set empty, and repeated addresses collapse into
        // one entry.
        emails.clear();
        if (StringUtil.hasText(value)) {
            emails.addAll(Arrays.asList(StringUtil.splitBy(value, ";")));
        }
    }

    private final Set<String> emails = new HashSet<>();

    @Override
    @NonNull
    public Set<String> getEmails() {
        // Returns the live set, so additions or removals made by a caller appear in the next
        // serialized "email" string.
        return emails;
    }

    @JsonProperty("ftpAddress")
    private String ftpAddress;
    @Override
    @NonNull
    public String getFtpAddress() {
        if (ftpAddress == null) ftpAddress = "";
        return ftpAddress;
    }
    @Override
    public void setFtpAddress(String value) {
        ftpAddress = value;
    }


    @JsonProperty("ftpPassword")
    private String ftpPassword;
    @Override
    @NonNull
    public String getFtpPassword() {
        if (ftpPassword == null) ftpPassword = "";
        return ftpPassword;
    }
    @Override
    public void setFtpPassword(String value) {
        ftpPassword = value;
    }


    @JsonProperty("ftpUsername")
    private String ftpUsername;
    @Override
    @NonNull
    public String getFtpUsername() {
        if (ftpUsername == null) ftpUsername = "";
        return ftpUsername;
    }
    @Override
    public void setFtpUsername(String value) {
        ftpUsername = value;
    }


    @JsonProperty("parsed")
    private boolean parsed;
    @Override
    public boolean getParsed() {
        return parsed;
    }
    @Override
    public void setParsed(boolean value) {
        parsed = value;
        // Keeps raw as the opposite of parsed, so both flags are serialized in agreement.
        raw = !value;
    }


    @JsonProperty("raw")
    private boolean raw;

    @JsonProperty("uuid")
    private String uuid;
}
