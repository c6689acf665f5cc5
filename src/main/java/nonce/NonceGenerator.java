package nonce;

/** Supplies the request nonce that NonceHeaderProvider sends as x-pepper-req-nonce. */
public interface NonceGenerator {
    Object generate();
}
