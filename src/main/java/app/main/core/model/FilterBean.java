package app.main.core.model;

/**
 * One entry of the filter list. filterType picks the GPU filter (101–112 presets, 201–210 effects,
 * 301–307 adjustments); with useLookup set, lookupType picks the CPU threshold instead.
 */
public class FilterBean {
    public String name;
    public int filterType;
    public int lookupType;
    public boolean useLookup;
    // Texture key of the lookup presets 103–112
    public String resourceKey;
    // File name of the rendered thumbnail in the filter cache
    public String cacheKey;
    public String iconPath;
    public boolean adjustable;
    public int progress;
    public boolean needVip;
    public float value;

    public FilterBean(String name, int filterType, int lookupType, String resourceKey, boolean adjustable, int progress, boolean needVip) {
        this.name = name;
        this.filterType = filterType;
        this.lookupType = lookupType;
        this.useLookup = lookupType > 1;
        this.resourceKey = resourceKey;
        this.cacheKey = "filter_" + filterType + "_" + lookupType;
        this.adjustable = adjustable;
        this.progress = progress;
        this.needVip = needVip;
    }

    public void setIcon(String path) {
        this.iconPath = path;
    }
}
