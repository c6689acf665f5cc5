package com.dorvono.peppersdk.model.locations;

import S7.b_2;

import java.io.Serializable;

/**
 * Immutable pair of address text and short map URL. Either value may be null, and nothing here
 * checks them.
 */
public class Address implements Serializable
{
    @b_2("fullAddress")
    private final String fullAddress;

    @b_2("googleMapsShortUrl")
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

    public final String getGoogleMapsShortUrl()
    {
        return googleMapsShortUrl;
    }
}
