package androidx.databinding;

/**
 * The component that bindings pass to their binding adapters. The layouts of this app use only
 * static binding adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
