/*
 * Pairs one string key with one string value in public fields.
 */
package com.dortalin.utility_new_api;

class KeyValue {
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;
}
