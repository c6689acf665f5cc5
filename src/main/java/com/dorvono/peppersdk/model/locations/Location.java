/*
 * Models one venue as deserialized by Gson: address, images, contacts, geo point, opening hours,
 * service flags, buttons, links and ordering settings. Most getters return fields as given, while
 * a few derive values and absorb absent data. The contacts and extended maps are looked up by key,
 * geo is split into latitude and longitude, and service flags are read through the nested Services
 * object with false when it is missing. Equality and hashing cover every field except the ordering
 * properties.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Location implements Serializable {
    @SerializedName("address")
    private final Address address;

    @SerializedName("alternativeOpeningHoursText")
    private final String alternativeOpeningHoursText;

    @SerializedName("buttons")
    private final List<LocationButton> buttons;

    @SerializedName("contacts")
    private final Map<String, String> contacts;

    @SerializedName("description")
    private final String description;

    @SerializedName("distance")
    private final Double distance;

    @SerializedName("extended")
    private final Map<String, String> extended;

    /**
     * Expected as [latitude, longitude]; see getLatitude and getLongitude.
     */
    @SerializedName("geo")
    private final List<Double> geo;

    @SerializedName("_id")
    private final String id;

    @SerializedName("listingImageUrl")
    private final String listingImageUrl;

    @SerializedName("links")
    private final Links links;

    @SerializedName("mainImageUrl")
    private final String mainImageUrl;

    @SerializedName("mapPinImageUrl")
    private final String mapPinImageUrl;

    @SerializedName("openingHours")
    private final OpeningHours openingHours;

    @SerializedName("ordering")
    private final LocationOrderingProperties orderingProperties;

    @SerializedName("services")
    private final Services services;

    @SerializedName("title")
    private final String title;

    @SerializedName("zones")
    private final Map<String, List<List<String>>> zones;

    /**
     * Stores each argument as given, keeping collections by reference; null is accepted for every
     * argument, and getters either handle it or pass it on.
     */
    public Location(String id, Address address, Services services, String description, Links links, OpeningHours openingHours, String alternativeOpeningHoursText, List<Double> geo, String title, Double distance, Map<String, String> contacts, String mainImageUrl, String listingImageUrl, Map<String, String> extended, List<LocationButton> buttons, LocationOrderingProperties orderingProperties, Map<String, List<List<String>>> zones, String mapPinImageUrl) {
        this.id = id;
        this.address = address;
        this.services = services;
        this.description = description;
        this.links = links;
        this.openingHours = openingHours;
        this.alternativeOpeningHoursText = alternativeOpeningHoursText;
        this.geo = geo;
        this.title = title;
        this.distance = distance;
        this.contacts = contacts;
        this.mainImageUrl = mainImageUrl;
        this.listingImageUrl = listingImageUrl;
        this.extended = extended;
        this.buttons = buttons;
        this.orderingProperties = orderingProperties;
        this.zones = zones;
        this.mapPinImageUrl = mapPinImageUrl;
    }

    public final Address getAddress() {
        return address;
    }

    public final String getAlternativeOpeningHoursText() {
        return alternativeOpeningHoursText;
    }

    /**
     * Returns an empty immutable list instead of null so callers can iterate without a check; a
     * non-null list is returned as is, not copied.
     */
    public final List<LocationButton> getButtons() {
        return buttons == null ? Collections.emptyList() : buttons;
    }

    public final String getDescription() {
        return description;
    }

    public final Double getDistance() {
        return distance;
    }

    /**
     * Reads the "email" key of the contacts map; null when the map is absent or has no such key.
     */
    public final String getEmail() {
        if (contacts != null) {
            return contacts.get("email");
        }
        return null;
    }

    /**
     * Looks the key up in the free-form extended map; null both when the map is missing and when
     * it lacks the key, so callers cannot tell those cases apart.
     */
    public final String getExtendedValue(String key) {
        if (extended != null) {
            return extended.get(key);
        }
        return null;
    }

    /** The note shown before booking a table here (the "bookingMessage" extended value); null when there is none. */
    public final String getBookingMessage() {
        return getExtendedValue("bookingMessage");
    }

    /**
     * Delegates to the nested Address, yielding null when no address was sent.
     */
    public final String getFullAddress() {
        if (address != null) {
            return address.getFullAddress();
        }
        return null;
    }

    public final List<Double> getGeo() {
        return geo;
    }

    public final String getId() {
        return id;
    }

    /**
     * Index 1 of geo; any geo that is null or not exactly two elements gives 0.0. For geo [51.5,
     * -0.12] this returns -0.12.
     */
    public final double getLongitude() {
        if (geo == null || geo.size() != 2) {
            return 0.0d;
        }
        return geo.get(1);
    }

    public final Links getLinks() {
        return links;
    }

    public final String getListingImageUrl() {
        return listingImageUrl;
    }

    /**
     * Index 0 of geo, with the same 0.0 fallback as getLongitude; for [51.5, -0.12] it returns
     * 51.5, and for a three-element list it returns 0.0.
     */
    public final double getLatitude() {
        if (geo == null || geo.size() != 2) {
            return 0.0d;
        }
        return geo.get(0);
    }

    public final String getMainImageUrl() {
        return mainImageUrl;
    }

    /** The image shown at the top of the location's details: its main image. */
    public final String getImageUrl() {
        return getMainImageUrl();
    }

    public final String getMapPinImageUrl() {
        return mapPinImageUrl;
    }

    public final OpeningHours getOpeningHours() {
        return openingHours;
    }

    /**
     * Each service check returns false when services is null, otherwise the nested flag.
     */
    public final boolean isOfflineCheckinEnabled() {
        return services != null && services.isOfflineCheckinEnabled();
    }

    public final boolean isCheckinsEnabled() {
        return services != null && services.isCheckinsEnabled();
    }

    public final boolean isTabEnabled() {
        return services != null && services.isTabEnabled();
    }

    public final LocationOrderingProperties getOrderingProperties() {
        return orderingProperties;
    }

    /**
     * Same lookup as getEmail, using the "phone" key.
     */
    public final String getPhone() {
        if (contacts != null) {
            return contacts.get("phone");
        }
        return null;
    }

    public final Services getServices() {
        return services;
    }

    /**
     * The location's display name, which is its title.
     */
    public final String getName() {
        return title;
    }

    public final String getTitle() {
        return title;
    }

    public final Map<String, List<List<String>>> getZones() {
        return zones;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so an instance of a subclass never equals a plain Location.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Location location = (Location) obj;
        // True only if all 17 listed fields match under Objects.equals, where null equals null;
        // orderingProperties is not compared. Address, Services, Links, OpeningHours and
        // LocationButton as shown do not override equals, so those fields match only when they are
        // the same object or both null.
        return !Objects.equals(id, location.id) || !Objects.equals(address, location.address) || !Objects.equals(services, location.services) || !Objects.equals(description, location.description) || !Objects.equals(links, location.links) || !Objects.equals(openingHours, location.openingHours) || !Objects.equals(alternativeOpeningHoursText, location.alternativeOpeningHoursText) || !Objects.equals(geo, location.geo) || !Objects.equals(title, location.title) || !Objects.equals(distance, location.distance) || !Objects.equals(contacts, location.contacts) || !Objects.equals(mainImageUrl, location.mainImageUrl) || !Objects.equals(listingImageUrl, location.listingImageUrl) || !Objects.equals(extended, location.extended) || !Objects.equals(buttons, location.buttons) || !Objects.equals(zones, location.zones) || !Objects.equals(mapPinImageUrl, location.mapPinImageUrl) ? false : true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same 17 fields that equals compares, so equal locations always get equal
        // hashes.
        return Objects.hash(new Object[]{id, address, services, description, links, openingHours, alternativeOpeningHoursText, geo, title, distance, contacts, mainImageUrl, listingImageUrl, extended, buttons, zones, mapPinImageUrl});
    }
}
