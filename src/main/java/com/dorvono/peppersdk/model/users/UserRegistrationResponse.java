package com.dorvono.peppersdk.model.users;

import S7.b_2;

/**
 * There are no getters or setters, so these fields are assigned only from outside this class.
 */
public class UserRegistrationResponse {
  @b_2("firstName")
  private String firstName;

  @b_2("lastName")
  private String lastName;

  @b_2("_id")
  private String id;

  @b_2("fullName")
  private String fullName;
}
