/*
 * Holds the two extra account fields exchanged under the user's "extended" key; they are public
 * and final, so they are set once in the constructor and read directly.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class Extended {
  @SerializedName("secretDJScreenname")
  public final String secretDJScreenname;
  @SerializedName("secretDJPassword")
  public final String secretDJPassword;

  public Extended(final String secretDJScreenname, final String secretDJPassword) {
    this.secretDJScreenname = secretDJScreenname;
    this.secretDJPassword = secretDJPassword;
  }
}
