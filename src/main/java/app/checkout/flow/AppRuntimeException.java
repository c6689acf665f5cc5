package app.checkout.flow;

/**
 * Base runtime exception with a message.
 */
public abstract class AppRuntimeException extends RuntimeException {
  /**
   * Unchecked, so callers need not declare it; a message is always given.
   */
  public AppRuntimeException(String message) {
    super(message);
  }
}
