/*
 * Wraps one object and uses it for three callback interfaces, each reading value as a different
 * type. create returns value as is, onAnimationEnd starts it as an Animator, and a change in touch
 * exploration passes it as a SearchBar, with the new state, to a static SearchBar helper. An
 * instance works only for the callbacks that match its value's type; the others throw
 * ClassCastException.
 */
package unnamed;

import android.animation.Animator;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.animation.AnimatableView;
import com.google.android.material.search.SearchBar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryListener implements ComponentFactory, AccessibilityManagerCompat.TouchExplorationStateChangeListener, AnimatableView.Listener {
    public final Object value;

    public ComponentFactoryListener(Object value) {
        this.value = value;
    }

    public ComponentFactoryListener(Object value, int kind) {
        this.value = value;
    }

    @Override // com.google.android.material.animation.AnimatableView.Listener
    public final void onAnimationEnd() {
        ((Animator) this.value).start();
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer container) {
        return this.value;
    }

    @Override // androidx.core.view.accessibility.AccessibilityManagerCompat.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        SearchBar.a((SearchBar) this.value, enabled);
    }
}
