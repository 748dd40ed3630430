package android.databinding;

/**
 * What the data binding compiler generates for the app: the instance binding adapters. The
 * layouts use none, so it is empty.
 */
public interface DataBindingComponent {
}
