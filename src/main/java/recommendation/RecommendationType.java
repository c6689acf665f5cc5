package recommendation;

/** Kind of a product recommendation; the constant name is the backend's value. */
public enum RecommendationType {
    ADD,
    REPLACE,
    UPGRADE,
    BOGOF,
    UNDEFINED
}
