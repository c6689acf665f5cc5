/*
 * Holds three merchant strings and three card-network flags as an immutable value. Value semantics
 * all run through getFieldValues, which packs the six fields into a fresh array in declaration
 * order: equals compares two such arrays, hashCode hashes one, and toString pairs it with a
 * matching list of names. Keeping that array order and the names list in step is what keeps the
 * three consistent.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public final class GooglePaySettings {
    @SerializedName("merchantId")
    private final String merchantId;
    @SerializedName("merchantTitle")
    private final String merchantTitle;
    @SerializedName("countryCode")
    private final String countryCode;
    @SerializedName("supportedNetworksMastercard")
    private final boolean isSupportedNetworksMastercard;
    @SerializedName("supportedNetworksVisa")
    private final boolean isSupportedNetworksVisa;
    @SerializedName("supportedNetworksAmex")
    private final boolean isSupportedNetworksAmex;

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final boolean getSupportedNetworksAmex() {
        return this.isSupportedNetworksAmex;
    }

    public final boolean getSupportedNetworksMastercard() {
        return this.isSupportedNetworksMastercard;
    }

    public final boolean getSupportedNetworksVisa() {
        return this.isSupportedNetworksVisa;
    }

    @Override
    public final boolean equals(Object other) {
        // Only an object of exactly this class can be equal; the class is final, so no subclass
        // case arises.
        if(other != null) {
            Class otherClass = other.getClass();
            if(GooglePaySettings.class == otherClass) {
                Object[] ownValues = this.getFieldValues();
                Object[] otherValues = ((GooglePaySettings) other).getFieldValues();
                // Arrays.equals compares element by element with equals, so strings compare by
                // content and a null matches only a null.
                return Arrays.equals(ownValues, otherValues);
            }
        }

        return false;
    }

    public final String getMerchantId() {
        return this.merchantId;
    }

    public final String getMerchantTitle() {
        return this.merchantTitle;
    }

    @Override
    public final int hashCode() {
        int valuesHash = Arrays.hashCode(this.getFieldValues());
        // Equal objects share the same class, so adding its hash keeps hashCode consistent with
        // equals.
        int result = 31 * valuesHash + GooglePaySettings.class.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        Object[] values = this.getFieldValues();
        String[] names;
        // The literal is non-empty, so this branch never runs and names always holds the six field
        // names.
        if("merchantId;merchantTitle;countryCode;isSupportedNetworksMastercard;isSupportedNetworksVisa;isSupportedNetworksAmex".length() == 0) {
            names = new String[0];
        } else {
            names = new String[] {"merchantId", "merchantTitle", "countryCode", "isSupportedNetworksMastercard", "isSupportedNetworksVisa", "isSupportedNetworksAmex"};
        }

        StringBuilder builder = (new StringBuilder("GooglePaySettings")).append('[');
        int index = 0;

        // Each name is paired with the value at the same index, giving for example
        // GooglePaySettings[merchantId=m1, merchantTitle=Shop, countryCode=GB,
        // isSupportedNetworksMastercard=true, isSupportedNetworksVisa=true,
        // isSupportedNetworksAmex=false]; a null string prints as null.
        for(int count = names.length; index < count; ++index) {
            builder.append(names[index]).append('=').append(values[index]);
            // The separator goes after every pair except the last, so no trailing comma comes
            // before the closing bracket.
            if(index != names.length - 1) {
                builder.append(", ");
            }
        }

        builder.append(']');
        String result = builder.toString();
        return result;
    }

    public GooglePaySettings(String merchantId, String merchantTitle, String countryCode, boolean isSupportedNetworksMastercard, boolean isSupportedNetworksVisa, boolean isSupportedNetworksAmex) {
        super();
        this.merchantId = merchantId;
        this.merchantTitle = merchantTitle;
        this.countryCode = countryCode;
        this.isSupportedNetworksMastercard = isSupportedNetworksMastercard;
        this.isSupportedNetworksVisa = isSupportedNetworksVisa;
        this.isSupportedNetworksAmex = isSupportedNetworksAmex;
    }

    // Field values in declaration order, used by equals, hashCode and toString
    public final Object[] getFieldValues() {
        // Booleans are boxed to fit the Object array, and a new array is built on every call, so
        // writing into the returned one leaves this object unchanged.
        return new Object[] {this.merchantId, this.merchantTitle, this.countryCode, Boolean.valueOf(this.isSupportedNetworksMastercard), Boolean.valueOf(this.isSupportedNetworksVisa), Boolean.valueOf(this.isSupportedNetworksAmex)};
    }
}
