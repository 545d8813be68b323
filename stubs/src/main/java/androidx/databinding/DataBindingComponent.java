// Stand-in for the interface that the Android data-binding compiler generates for an app module
// (it is in no published jar). No layout of this module declares binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
