/*
 * Immutable holder whose package-private constructor limits its creation to this package.
 */
package de.quadato.smokerapp.core.qrcode.integrator;

/**
 * The text the scanner read, or null when nothing was read.
 */
public final class IntentResult {
	public final String contents;

	IntentResult(String contents) {
		this.contents = contents;
	}
}
