package com.dorvono.peppersdk.model.users;

import S7.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only id and user are readable. roles and additionalProperties start as empty collections.
 */
public class UserActivateResponse {

  @b_2("_id")
  private String id;
  @b_2("user")
  private User user;
  @b_2("userId")
  private String userId;
  @b_2("created")
  private String created;
  @b_2("tenantId")
  private String tenantId;
  @b_2("permanent")
  private Boolean permanent;
  @b_2("roles")
  private List<String> roles = new ArrayList<String>();
  @b_2("additionalProperties")
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  /**
   * Returns the _id field, not userId, and the two are held separately.
   */
  public final String getId() {
    return id;
  }

  public final User getUser() {
    return user;
  }
}
