// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates for an
// app and the served databinding-runtime 9.0.0 therefore lacks; written from the app's *BindingImpl
// classes, which only pass it on (none of the app's layouts uses an instance binding adapter), so it has
// no members.
package androidx.databinding;

public interface DataBindingComponent {
}
