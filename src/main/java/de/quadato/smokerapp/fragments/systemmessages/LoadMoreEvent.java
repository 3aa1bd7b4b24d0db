/*
 * Carries no data; posting it asks the fragment to load its next page.
 */
package de.quadato.smokerapp.fragments.systemmessages;

import androidx.annotation.NonNull;

final class LoadMoreEvent {
	public LoadMoreEvent() {
	}
	
	@NonNull
	@Override
	public String toString() {
		return "LoadMoreEvent";
	}
}
