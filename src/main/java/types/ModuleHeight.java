/*
 * Two height constants, SINGLE and DOUBLE, which carry no data beyond their names.
 */
package types;

public enum ModuleHeight {
    SINGLE,
    DOUBLE
}
