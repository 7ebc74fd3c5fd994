/*
 * Holds one ad's fields as public data with no logic.
 */
package com.gt.inhouseads;

/** One in-house ad; a field missing from its document keeps the default here. */
public class AdItem {
    public String name;
    public String downloadUrl;
    public String body;
    public String icon;
    public String banner;
    public int priority;
}
