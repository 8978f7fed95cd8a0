// Stand-in for the unserved androidx.databinding runtime (androidx.databinding:databinding-runtime),
// written from this app's callers: the generated bindings pass it through. Every binding adapter of
// this app is static, so it declares nothing.
package androidx.databinding;

/** Holder of instance binding adapters; this app has none. */
public interface DataBindingComponent {
}
