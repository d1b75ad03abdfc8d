/*
 * Holds a fixed lookup table from Chinese city names to coordinate pairs. The static block fills
 * it once, when the class is first loaded. Callers read entries straight from the public map and
 * cast them themselves.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance members; the only way to use it is through the static map.
 */
public final class CityCoordinates {
    /**
     * The map is a raw type, so get returns Object and callers must cast to Double[]. For example,
     * cities.get("杭州") yields an array with 30.28 at index 0 and 120.15 at index 1. A name missing
     * from the table returns null, so callers should check before indexing. HashMap gives no
     * ordering, so iterating over the map does not follow the order of the puts.
     */
    public static Map cities = new HashMap();

    static {
        // Each value is a two-element array: index 0 holds values between 24 and 31 and index 1
        // holds values between 117 and 123, matching latitude then longitude in degrees. All keys
        // here are distinct, so no put overwrites an earlier one.
        cities.put("杭州", new Double[]{new Double(30.28d), new Double(120.15d)});
        cities.put("慈溪", new Double[]{new Double(29.16d), new Double(120.14d)});
        cities.put("东阳", new Double[]{new Double(29.16d), new Double(120.14d)});
        cities.put("奉化", new Double[]{new Double(29.39d), new Double(121.24d)});
        cities.put("富阳", new Double[]{new Double(30.03d), new Double(119.57d)});
        cities.put("海宁", new Double[]{new Double(30.32d), new Double(120.42d)});
        cities.put("湖州", new Double[]{new Double(30.52d), new Double(120.06d)});
        cities.put("建德", new Double[]{new Double(29.29d), new Double(119.16d)});
        cities.put("江山", new Double[]{new Double(28.45d), new Double(118.37d)});
        cities.put("嘉兴", new Double[]{new Double(30.46d), new Double(120.45d)});
        cities.put("金华", new Double[]{new Double(29.07d), new Double(119.39d)});
        cities.put("兰溪", new Double[]{new Double(29.12d), new Double(119.28d)});
        cities.put("临海", new Double[]{new Double(28.51d), new Double(121.08d)});
        cities.put("丽水", new Double[]{new Double(28.27d), new Double(119.54d)});
        cities.put("龙泉", new Double[]{new Double(28.04d), new Double(119.08d)});
        cities.put("宁波", new Double[]{new Double(29.52d), new Double(121.33d)});
        cities.put("平湖", new Double[]{new Double(30.42d), new Double(121.01d)});
        cities.put("衢州", new Double[]{new Double(28.58d), new Double(118.52d)});
        cities.put("瑞安", new Double[]{new Double(27.48d), new Double(120.38d)});
        cities.put("上虞", new Double[]{new Double(30.01d), new Double(120.52d)});
        cities.put("绍兴", new Double[]{new Double(30.0d), new Double(120.34d)});
        cities.put("台州", new Double[]{new Double(28.41d), new Double(121.27d)});
        cities.put("桐乡", new Double[]{new Double(30.38d), new Double(120.32d)});
        cities.put("温岭", new Double[]{new Double(28.22d), new Double(121.21d)});
        cities.put("温州", new Double[]{new Double(28.0d), new Double(120.7d)});
        cities.put("萧山", new Double[]{new Double(30.09d), new Double(120.16d)});
        cities.put("义乌", new Double[]{new Double(29.18d), new Double(120.04d)});
        cities.put("乐清", new Double[]{new Double(28.08d), new Double(120.58d)});
        cities.put("余杭", new Double[]{new Double(30.26d), new Double(120.18d)});
        cities.put("余姚", new Double[]{new Double(30.02d), new Double(121.1d)});
        cities.put("永康", new Double[]{new Double(29.54d), new Double(120.01d)});
        cities.put("舟山", new Double[]{new Double(30.01d), new Double(122.06d)});
        cities.put("诸暨", new Double[]{new Double(29.43d), new Double(120.14d)});
        // The entries from here on are cities in Fujian province. The ones above are in Zhejiang.
        cities.put("福州", new Double[]{new Double(26.05d), new Double(119.18d)});
        cities.put("长乐", new Double[]{new Double(25.58d), new Double(119.31d)});
        cities.put("福安", new Double[]{new Double(27.06d), new Double(119.39d)});
        cities.put("福清", new Double[]{new Double(25.42d), new Double(119.23d)});
        cities.put("建瓯", new Double[]{new Double(27.03d), new Double(118.2d)});
        cities.put("建阳", new Double[]{new Double(27.21d), new Double(118.07d)});
        cities.put("晋江", new Double[]{new Double(24.49d), new Double(118.35d)});
        cities.put("龙海", new Double[]{new Double(24.26d), new Double(117.48d)});
        cities.put("龙岩", new Double[]{new Double(25.06d), new Double(117.01d)});
        cities.put("南安", new Double[]{new Double(24.57d), new Double(118.23d)});
        cities.put("南平", new Double[]{new Double(26.38d), new Double(118.1d)});
        cities.put("宁德", new Double[]{new Double(26.39d), new Double(119.31d)});
        cities.put("莆田", new Double[]{new Double(24.26d), new Double(119.01d)});
        cities.put("泉州", new Double[]{new Double(24.56d), new Double(118.36d)});
        cities.put("三明", new Double[]{new Double(26.13d), new Double(117.36d)});
        cities.put("邵武", new Double[]{new Double(27.2d), new Double(117.29d)});
        cities.put("石狮", new Double[]{new Double(24.44d), new Double(118.38d)});
        cities.put("武夷山", new Double[]{new Double(27.46d), new Double(118.02d)});
        cities.put("厦门", new Double[]{new Double(24.27d), new Double(118.06d)});
        cities.put("永安", new Double[]{new Double(25.58d), new Double(117.23d)});
        cities.put("漳平 ", new Double[]{new Double(25.17d), new Double(117.24d)});
        // Lookups match the key string exactly, so callers must pass the same characters used in
        // these puts.
        cities.put("漳州", new Double[]{new Double(24.31d), new Double(117.39d)});
    }
}
