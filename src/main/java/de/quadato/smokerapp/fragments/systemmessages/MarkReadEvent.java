/*
 * Asks the fragment to mark messages read: one message when given, or all of them when message is
 * null.
 */
package de.quadato.smokerapp.fragments.systemmessages;

import androidx.annotation.NonNull;

public final class MarkReadEvent {
	public final ExtendedSystemMessage message;
	
	public MarkReadEvent() {
		this.message = null;
	}
	
	public MarkReadEvent(final ExtendedSystemMessage message) {
		this.message = message;
	}
	
	@NonNull
	@Override
	public String toString() {
		return "MarkReadEvent";
	}
}
