package serialization;

/** An enum whose constants go to and from JSON as their value rather than their name. */
public interface ValueEnum {
    String getValue();
}
