package androidx.databinding;

/**
 * Stand-in for the DataBindingComponent interface that the data-binding compiler generates for
 * each app; the app declares no binding adapters, so it is empty, as the generated one would be.
 */
public interface DataBindingComponent {
}
