/*
 * Sets up phone number metadata access. Each registry creates a MetadataLoader and a
 * MetadataSource for the phone number metadata resource, and also builds sources for short-number
 * and alternate-format data, two I1_2 wrappers over caches sized 8, and several concurrent maps.
 */
package phone.metadata;

import loading.DefaultConfigProvider;
import loading.MetadataLoader;

import sources.MetadataSource;

import config.ConfigProvider;

import caches.BoundedCacheFactory;
import caches.CacheFactory;

import com.google.android.gms.internal.measurement.I1_2;

import java.util.concurrent.ConcurrentHashMap;

public final class PhoneMetadataRegistry {
    static {
        // Runs once when the class loads and builds a registry with the default configuration
        // provider.
        new PhoneMetadataRegistry(new DefaultConfigProvider());
    }

    public final MetadataLoader metadataLoader;

    /**
     * Reads the phone number metadata proto at the resource path given below.
     */
    public final MetadataSource phoneMetadataSource;

    public PhoneMetadataRegistry(ConfigProvider configProvider) {
        this.metadataLoader = new MetadataLoader();
        this.phoneMetadataSource = new MetadataSource("/io/michaelrocks/libphonenumber/android/data/PhoneNumberMetadataProto");
        new MetadataSource("/io/michaelrocks/libphonenumber/android/data/ShortNumberMetadataProto");
        new MetadataSource("/io/michaelrocks/libphonenumber/android/data/PhoneNumberAlternateFormatsProto");
        new I1_2(new CacheFactory(8));
        new I1_2(new BoundedCacheFactory(8, (byte) 0));
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        new ConcurrentHashMap();
    }
}
