/*
 * Mutable holder of key, label and value strings. The two-argument constructor sets only key and
 * value, leaving label null until setLabel; the no-argument one leaves all three null.
 */
package com.alnotec.rnkdsh.util;

public class KeyValue {
    String key;
    String label;
    String value;
    public KeyValue() {

    }
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getValue() {
        return value;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
