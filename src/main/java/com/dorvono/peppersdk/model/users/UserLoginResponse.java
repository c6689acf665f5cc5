package com.dorvono.peppersdk.model.users;

import S7.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only id and user have getters. roles and additionalProperties start as empty collections.
 */
public class UserLoginResponse {

  @b_2("_id")
  private String _id;
  @b_2("user")
  private User user;
  @b_2("userId")
  private String userId;
  @b_2("tenantId")
  private String tenantId;
  @b_2("permanent")
  private Boolean permanent;
  @b_2("created")
  private String created;
  @b_2("roles")
  private List<String> roles = new ArrayList<String>();
  @b_2("additionalProperties")
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * Returns _id, which is kept apart from userId.
   */
  public final String getId() {
    return _id;
  }

  public final User getUser() {
    return user;
  }
}
