/*
 * Parses the reply to a login; only the "_id" value and the nested User are exposed through
 * getters, while the other session fields are kept private.
 */
package com.dorvono.peppersdk.model.users;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLoginResponse {

  @SerializedName("_id")
  private String _id;
  @SerializedName("user")
  private User user;
  @SerializedName("userId")
  private String userId;
  @SerializedName("tenantId")
  private String tenantId;
  @SerializedName("permanent")
  private Boolean permanent;
  @SerializedName("created")
  private String created;
  /**
   * These start as empty collections when Gson builds the object through the implicit no-argument
   * constructor, so they are non-null when the reply omits them.
   */
  @SerializedName("roles")
  private List<String> roles = new ArrayList<String>();
  @SerializedName("additionalProperties")
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  public final String getId() {
    return _id;
  }

  public final User getUser() {
    return user;
  }
}
