/*
 * Keeps the nonce under the key x-pepper-req-nonce in a small header map. The constructor draws a
 * nonce from the NonceGenerator and stores it through set, after which get() and toString() read
 * it back. The Map operations delegate to one private HashMap, so callers can add or remove other
 * keys too. equals and hashCode look only at the nonce entry.
 */
package com.dorvono.peppersdk.utils;

import nonce.NonceGenerator;

import androidx.annotation.Keep;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A map facade that can provide an 'x-pepper-req-nonce' header.
 * <p>
 * It is constructed with a nonce generator; the nonce that generator supplies
 * becomes the initial header value.
 */
@Keep
public class NonceHeaderProvider implements Map<String, String> {

    /**
     * Sized for the single nonce entry; the HashMap grows on its own if callers put more keys.
     */
    private final Map<String, String> inner = new HashMap<>(1);

    /**
     * Returns null if the nonce key was removed, cleared or stored with a null value.
     */
    public String get() {
        return inner.get("x-pepper-req-nonce");
    }

    @Override
    public String put(String key, String value) {
        // A put with the nonce key replaces the nonce exactly as set does and returns the previous
        // nonce.
        return inner.put(key, value);
    }

    @Override
    public String remove(Object key) {
        // Removing the nonce key leaves get() and toString() returning null until set is called
        // again.
        return inner.remove(key);
    }

    @Override
    public String get(Object key) {
        return inner.get(key);
    }

    public NonceHeaderProvider(NonceGenerator nonceProvider) {
        // The result of generate() must be a String or this cast throws ClassCastException; a null
        // nonce is stored as a null value under the key.
        final String nonce = (String) nonceProvider.generate();
        this.set(nonce);
    }

    @Override
    public void clear() {
        inner.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return inner.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return inner.containsValue(value);
    }

    @Override
    public Set<Entry<String, String>> entrySet() {
        return inner.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof NonceHeaderProvider)) {
            return false;
        }
        NonceHeaderProvider that = (NonceHeaderProvider) o;
        // Two providers with the same nonce are equal even when their other keys differ, and two
        // providers without a nonce are equal as well.
        return Objects.equals(this.get(), that.get());
    }

    @Override
    public int hashCode() {
        // Hashes only the nonce, which matches equals.
        return Objects.hash(this.get());
    }

    @Override
    public boolean isEmpty() {
        return inner.isEmpty();
    }

    @Override
    public Set<String> keySet() {
        return inner.keySet();
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> m) {
        inner.putAll(m);
    }

    /**
     * Replace the nonce header with a new nonce.
     *
     * @param nonce the new header value
     */
    public void set(String nonce) {
        inner.put("x-pepper-req-nonce", nonce);
    }

    @Override
    public int size() {
        return inner.size();
    }

    @Override
    public String toString() {
        // Returns the nonce itself, so string concatenation of a provider without a nonce yields
        // "null".
        return this.get();
    }

    @Override
    public Collection<String> values() {
        return inner.values();
    }
}
