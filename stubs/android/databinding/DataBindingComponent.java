/*
 * Stand-in for the data-binding runtime's DataBindingComponent (the runtime is not served by any
 * registry; its compiler is not used here). The binding classes only pass it through, so it holds
 * nothing.
 */
package android.databinding;

public interface DataBindingComponent {
}
