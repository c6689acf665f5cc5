/*
 * An activity event, filled in by Gson and Serializable, holding ids, a type string, a free-form
 * metadata map, display metadata, a context with location, tenant and user, and a when block with
 * the timestamp. Convenience getters reach into metadata and context, and return null or empty
 * defaults when a nested part is absent. getActionType maps the type string to an ActionType.
 * compareTo orders actions newest first by timestamp.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class Action implements Serializable, Comparable {

    @SerializedName("_id")
    private final String id;

    @SerializedName("tenantId")
    private final String tenantId;

    @SerializedName("type")
    private final String type;

    @SerializedName("metadata")
    private final Map<String, Object> metadata;

    @SerializedName("_displayMetadata")
    private final ActionDisplayMetadata actionDisplayMetadata;

    @SerializedName("context")
    private final ActionContext actionContext;

    @SerializedName("when")
    private final ActionWhen when;

    public Action(String id, String tenantId, String type, Map<String, Object> metadata, ActionDisplayMetadata actionDisplayMetadata, ActionContext actionContext, ActionWhen when) {
        this.id = id;
        this.tenantId = tenantId;
        this.type = type;
        this.metadata = metadata;
        this.actionDisplayMetadata = actionDisplayMetadata;
        this.actionContext = actionContext;
        this.when = when;
    }

    public final ActionContext getActionContext() {
        return actionContext;
    }

    public final ActionDisplayMetadata getActionDisplayMetadata() {
        return actionDisplayMetadata;
    }

    public final double getAmount() {
        // metadata must be non-null, and its value entry, if present, must be a map, or this
        // throws.
        Map value = (Map) this.metadata.get("value");
        Object amount = value != null ? value.get("amount") : null;
        // Only a Double counts, as Gson reads JSON numbers into Object maps;
        // {"value":{"amount":4.5}} gives 4.5, and a missing or non-Double amount gives 0.0.
        return amount instanceof Double ? (Double) amount : 0.0;
    }

    // Newest first
    @Override
    public final int compareTo(Object o) {
        // The argument must be an Action, or this throws ClassCastException, and both when blocks
        // must be non-null, or it throws NullPointerException.
        Action other = (Action) o;
        int compare;
        Date date = when.getTimestamp();
        Date thisDate = other.when.getTimestamp();
        if (date != null && thisDate != null) {
            // date holds this action's timestamp and thisDate the other's, and the comparison is
            // reversed from natural order. If this is 2 January and the other is 1 January, the
            // result is negative, so this sorts first.
            compare = thisDate.compareTo(date);
        } else {
            // If either timestamp is null the two compare as equal, so a stable sort keeps their
            // existing order.
            compare = 0;
        }

        return compare;
    }

    public final String getCurrency() {
        Map value = (Map) this.metadata.get("value");
        // Without a value map, or with no currency in it, the result is an empty string. A
        // non-string currency throws ClassCastException.
        String currency = value != null ? (String) value.get("currency") : "";
        return (currency != null) ? currency : "";
    }

    public final String getUserName() {
        String userName = null;
        // The context and the user are each checked for null, so an incomplete context gives null
        // rather than an exception. The location and tenant getters below do the same.
        if (actionContext != null && actionContext.getUser() != null) {
            userName = actionContext.getUser().getName();
        }

        return userName;
    }

    public final String getId() {
        return id;
    }

    public final String getLocationId() {
        String locationId = null;
        if (actionContext != null && actionContext.getLocation() != null) {
            locationId = this.actionContext.getLocation().getId();
        }

        return locationId;
    }

    public final String getLocationTitle() {
        String locationTitle = null;
        if (actionContext != null && actionContext.getLocation() != null) {
            locationTitle = actionContext.getLocation().getTitle();
        }

        return locationTitle;
    }

    public final Map getMetadata() {
        return metadata;
    }

    public final String getTenantId() {
        return tenantId;
    }

    public final String getTenantTitle() {
        String tenantTitle = null;
        if (actionContext != null && actionContext.getTenant() != null) {
            tenantTitle = actionContext.getTenant().getTitle();
        }

        return tenantTitle;
    }

    public final Date getTimestamp() {
        // Unlike the context getters, this does not check when for null.
        return when.getTimestamp();
    }

    public final String getShortCode() {
        // metadata must be non-null. A missing shortCode gives an empty string.
        String shortcode = (String) metadata.get("shortCode");
        return (shortcode == null) ? "" : shortcode;
    }

    public final ActionType getActionType() {
        // Scans every ActionType constant and returns the first whose value equals type exactly,
        // with case counting. No match, including a null type, gives TYPE_UNKNOWN.
        for (ActionType action : ActionType.values()) {
            if (action.value.equals(type)) {
                return action;
            }
        }

        return ActionType.TYPE_UNKNOWN;
    }

    /** The event's type as the enum; same as getActionType(). */
    public final ActionType getType() {
        return getActionType();
    }

    public final ActionContext getContext() {
        return actionContext;
    }

    public final ActionDisplayMetadata getDisplayMetadata() {
        return actionDisplayMetadata;
    }
}
