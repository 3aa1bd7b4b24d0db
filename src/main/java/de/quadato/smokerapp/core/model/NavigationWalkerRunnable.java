/*
 * Finishes a navigation walk using the walker's collected items. Kind 0 reports a load failure
 * with a localized error to the navigation. Any other kind navigates along the collected items and
 * reports the last one as loaded. Both paths then clear the shared NavigationWalker.current field.
 */
package de.quadato.smokerapp.core.model;

import de.quadato.common.globalization.Strings;
import de.quadato.smokerapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class NavigationWalkerRunnable implements Runnable {

	public final NavigationWalker walker;

	public NavigationWalkerRunnable(NavigationWalker walker, int kind) {
		this.kind = kind;
		this.walker = walker;
	}

	public final int kind;

	@Override
	public void run() {
		switch (kind) {
			case 0:
				NavigationWalker w = walker;
				ModelException exception = new ModelException(Strings.getString(R.string.navigation_error_inextent_entity));
				w.navigation.onNavigationLoaded(null, exception);
				NavigationWalker.current = null;
				break;
			default:
				NavigationWalker walker = this.walker;
				ArrayList<NavigationItem> collected = walker.collected;
				// With nothing collected, no navigation is attempted and only the shared field is
				// cleared.
				if (!collected.isEmpty()) {
					NavigationItem[] itemsCol = collected.toArray(new NavigationItem[0]);
					NavigationItem[] items = itemsCol;
					NavigationItem item;
					int depth = walker.depth;
					NavigationStack stack = walker.stack;
					Navigation navigation = walker.navigation;
					// With several items, all but the last form the path and the last is reported
					// as loaded; for items A, B, C, the path is A, B and C is reported.
					if (items.length > 1) {
						int i = items.length -1;
						NavigationItem[] newItems = Arrays.copyOf(items, i);
						Iterator<NavigationItem> it = stack.iterator();
						while (it.hasNext()) {
							it.next().toString();
						}

						boolean b = navigation.popAndNavigate(stack, depth, newItems);
						if (b) {
							item = items[i];
							navigation.onNavigationLoaded(item, null);
							ViewModel model = ViewModel.instance;
							if (model != null) {
								model.setDevice(null);
							}
						}
					} else {
						item = items[0];
						// A single item is navigated with no extra path, and it is reported only
						// if popAndNavigate returns true; the device is then cleared when a view
						// model instance exists.
						if (navigation.popAndNavigate(stack, depth)) {
							navigation.onNavigationLoaded(item, null);
							ViewModel model = ViewModel.instance;
							if (model != null) {
								model.setDevice(null);
							}
						}
					}
				}
				NavigationWalker.current = null;
				break;
		}
	}
}
