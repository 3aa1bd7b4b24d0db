/*
 * Provider whose kind decides the constant it returns: kind 0 yields null and any other kind
 * yields the shared immutable empty set.
 */
package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptyProvider implements Provider {
    public final int kind;

    public EmptyProvider(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: return null;
            default: return Collections.emptySet();
        }
    }
}
