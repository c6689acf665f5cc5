package com.dorvono.peppersdk.model.users;

import S7.b_2;

public class Extended {
  @b_2("secretDJScreenname")
  public final String secretDJScreenname;
  @b_2("secretDJPassword")
  public final String secretDJPassword;

  /**
   * Both values are fixed at construction. The fields are public but final.
   */
  public Extended(final String secretDJScreenname, final String secretDJPassword) {
    this.secretDJScreenname = secretDJScreenname;
    this.secretDJPassword = secretDJPassword;
  }
}
