package com.dorvono.peppersdk.model.stamps;

import S7.b_2;

/**
 * Key and nonce have getters, but there is no constructor or setter here.
 */
public class CreateStampNonceResponse {
  @b_2("key")
  private String key;
  @b_2("nonce")
  private String nonce;

  public final String getKey() {
    return key;
  }

  public final String getNonce() {
    return nonce;
  }
}
