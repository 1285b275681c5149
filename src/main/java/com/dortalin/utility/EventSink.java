/*
 * report takes a label and a value and does nothing with them.
 */
package com.dortalin.utility;

public class EventSink {
    public static void report(String label, String value) {
    }
}
