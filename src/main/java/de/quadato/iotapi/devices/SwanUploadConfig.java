/*
 * Declares upload-target data for a device: a set of email addresses, FTP address and credentials,
 * the device uuid and a parsed flag. Jackson builds SwanUploadConfigImplementation for it; getters
 * are non-null, and setters carry no nullness annotation.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonClassDescription;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Set;

@JsonClassDescription("UploadDto")
@JsonDeserialize(as = SwanUploadConfigImplementation.class)
public interface SwanUploadConfig {

	@NonNull
	Set<String> getEmails();

	@NonNull
	String getFtpUsername();

	@NonNull
	String getFtpPassword();

	@NonNull
	String getFtpAddress();

	@NonNull
	String getDeviceUuid();
	
	public boolean getParsed();

	public void setParsed(boolean parsed);	

	public void setFtpAddress(String ftpAddress);

	public void setFtpPassword(String ftpPassword);

	public void setFtpUsername(String ftpUsername);
}
