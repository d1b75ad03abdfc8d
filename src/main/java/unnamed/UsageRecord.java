/*
 * Records one usage: start and end times, type, path and name.
 */
package unnamed;

/**
 * 使用记录实体类.
 */
public final class UsageRecord {
    public long startTime;
    public long endTime;
    public String type;
    public String path;
    public String name;
}
