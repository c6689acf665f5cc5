/*
 * Empty marker interface that the fragment casts its component to before injection.
 */
package bill.filters;

public interface GeneratedComponentHolder {
}
