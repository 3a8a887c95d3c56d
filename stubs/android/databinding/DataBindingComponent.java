// Stand-in for the data-binding runtime's android.databinding.DataBindingComponent (not served).
package android.databinding;

/**
 * Carrier of binding adapters handed to every binding. This app declares no adapters, so it has
 * no members.
 */
public interface DataBindingComponent {
}
