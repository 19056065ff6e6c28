// Small replacement for the data-binding runtime, which is served at no version: the app's binding component type.
package androidx.databinding;

/**
 * The binding component that the data-binding compiler generates for an app. This app declares no
 * instance binding adapters, so the interface has no members; bindings pass it along as null.
 */
public interface DataBindingComponent {
}
