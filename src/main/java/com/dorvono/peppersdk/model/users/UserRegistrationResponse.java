/*
 * Parses the registration reply's names and "_id" into private fields that declare no getters, so
 * only reflection such as Gson's reads them.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

public class UserRegistrationResponse {
  @SerializedName("firstName")
  private String firstName;

  @SerializedName("lastName")
  private String lastName;

  @SerializedName("_id")
  private String id;

  @SerializedName("fullName")
  private String fullName;
}
