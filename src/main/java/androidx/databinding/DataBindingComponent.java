package androidx.databinding;

/**
 * The binding component of this app, generated per app by the data-binding compiler. No binding
 * adapter of the app is an instance method, so it has no getters.
 */
public interface DataBindingComponent {
}
