/*
 * Keeps three AppLink lists as Gson JSON strings under fixed keys of one named SharedPreferences
 * file, plus the selected tab and the last refresh time, both stored as strings. Readers get null
 * when nothing is stored, which callers can treat as an empty cache. Writes use apply, so reads
 * see the new value at once while the disk write happens later.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.AppLink;

/**
 * The cached lists, as JSON, and the featured tab with the time it last rotated.
 */
public class ConfigStore {
    // The featured tab rotates once a day has passed since the last refresh.
    private static final long ROTATE_PERIOD = 24 * 60 * 60 * 1000L;
    private static final String APPS = "apps";
    private static final String ADS = "ads";
    private static final String FEATURED = "featured";
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public ConfigStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public List<AppLink> getApps() {
        return getList(APPS);
    }

    public void saveApps(List<AppLink> apps) {
        putList(APPS, apps);
    }

    public List<AppLink> getAdsLinks() {
        return getList(ADS);
    }

    public void saveAds(List<AppLink> ads) {
        putList(ADS, ads);
    }

    public List<AppLink> getFeaturedItems() {
        return getList(FEATURED);
    }

    public void saveFeatured(List<AppLink> featured) {
        putList(FEATURED, featured);
    }

    public String getSelectedTab() {
        return prefs.getString("selectedTab", null);
    }

    public void setSelectedTab(String tab) {
        prefs.edit().putString("selectedTab", tab).apply();
    }

    public String getLastRefresh() {
        return prefs.getString("lastRefresh", null);
    }

    public void saveLastRefresh(String millis) {
        prefs.edit().putString("lastRefresh", millis).apply();
    }

    /**
     * False until a refresh time is saved. A time saved 25 hours ago gives 90,000,000 ms elapsed,
     * which is at least the 86,400,000 ms period, so true; one hour ago gives false. A stored
     * value that isn't a decimal long throws NumberFormatException.
     */
    public boolean shouldRotate() {
        String last = getLastRefresh();
        return last != null && System.currentTimeMillis() - Long.parseLong(last) >= ROTATE_PERIOD;
    }

    /**
     * Drops the three cached lists; the tab and the last refresh stay.
     */
    public void clearCache() {
        prefs.edit().remove(APPS).remove(ADS).remove(FEATURED).apply();
    }

    private List<AppLink> getList(String key) {
        String json = prefs.getString(key, null);
        // Null when the key is absent. The TypeToken keeps the List<AppLink> element type, which a
        // plain List.class would lose to erasure.
        return json == null ? null : gson.fromJson(json, new TypeToken<List<AppLink>>() {}.getType());
    }

    private void putList(String key, List<AppLink> list) {
        prefs.edit().putString(key, gson.toJson(list)).apply();
    }
}
