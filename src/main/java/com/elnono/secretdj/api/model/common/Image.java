package com.elnono.secretdj.api.model.common;

import java.io.Serializable;

/**
 * Artwork of a digest entry. The screens pass it between each other as a Serializable argument;
 * SecretDjUriResolver turns it into a URL of the size a view needs.
 */
public class Image implements Serializable {
    /** Address of the artwork; may hold a {size} placeholder for the wanted edge length. */
    public String url;

    /** Address of the full-size artwork, when the service gives one. */
    public String hifiUrl;
}
