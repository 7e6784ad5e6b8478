/*
 * Stores one named setting in up to four typed slots, string, long, boolean and int, side by side.
 * Nothing here records which slot holds the real value, so reader and writer must agree on it.
 * Unused slots keep null, 0 or false.
 */
package com.lormevik.photocollage.database.model;

/**
 * Row of table "COLLAGE_CONFIG": one named setting (string, long, boolean or int value).
 */
public class CollageConfig {

    private Long id;
    private String name;
    private String strValue;
    private long longValue;
    private boolean booleanValue;
    private int intValue;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public long getLongValue() {
        return longValue;
    }

    public void setLongValue(long longValue) {
        this.longValue = longValue;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }
}
