package de.quadato.smokerapp.core;

/**
 * Implemented by components that can start a scan.
 */
public interface ScanProvider {

	/**
	 * Starts the scan.
	 */
	void startScan();
}
