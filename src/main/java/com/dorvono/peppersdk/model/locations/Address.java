/*
 * Value holding a location's full address text and map short link, plus an optional city that is
 * filled only when deserialized with Gson from the keys named in the annotations.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable
{
    @SerializedName("fullAddress")
    private final String fullAddress;

    @SerializedName("googleMapsShortUrl")
    private final String googleMapsShortUrl;

    public Address(String fullAddress, String googleMapsShortUrl)
    {
        this.fullAddress = fullAddress;
        this.googleMapsShortUrl = googleMapsShortUrl;
    }

    public final String getFullAddress()
    {
        return fullAddress;
    }

    /** The city part of the address, when the backend sends one; null otherwise. */
    @SerializedName("city")
    private String city;

    /**
     * City is not a constructor parameter and has no setter, so instances built in code always
     * return null here.
     */
    public final String getCity()
    {
        return city;
    }

    public final String getGoogleMapsShortUrl()
    {
        return googleMapsShortUrl;
    }
}
