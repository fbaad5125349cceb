package app.cache;

import com.beltetix.common.bean.LocationInfo;
import com.beltetix.cpp.pet.data.BannerBean;
import com.beltetix.cpp.pet.data.StoryBean;
import com.beltetix.cpp.pet.data.StoryCollectCacheData;
import com.beltetix.cpp.pet.data.TopicBean;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last location the app got (city, street ...), kept for the process. LocationTask stores each
 * successful fix; null until the first one. It also keeps, for the process, the square's last
 * banners, story pages and topics, shown when a request fails, and the user's like and favourite
 * choices per story (StoryCollectCacheData OPTION_ADD / OPTION_CANCEL), which win over the
 * server's flags in the lists.
 */
public final class LocationHolder {
    public static final LocationHolder instance = new LocationHolder();

    private volatile LocationInfo location;

    private LocationHolder() {}

    public static LocationHolder getInstance() {
        return instance;
    }

    public static LocationHolder getHolder() {
        return instance;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public LocationInfo getLocationInfo() {
        return location;
    }

    public LocationInfo getLastLocation() {
        return location;
    }

    public void setLocation(LocationInfo info) {
        location = info;
    }

    private volatile List<BannerBean> banners = Collections.emptyList();
    private final Map<Long, StoryCollectCacheData> likeCache = new ConcurrentHashMap<>();
    private final Map<Long, StoryCollectCacheData> favoriteCache = new ConcurrentHashMap<>();
    public volatile List<StoryBean> attentionStories = Collections.emptyList();
    public volatile List<StoryBean> storiesType1 = Collections.emptyList();
    public volatile List<StoryBean> storiesType2 = Collections.emptyList();
    public volatile List<StoryBean> storiesType3 = Collections.emptyList();
    public volatile List<StoryBean> locationStories = Collections.emptyList();
    public volatile List<StoryBean> locationStoriesType3 = Collections.emptyList();
    /** Pages 1 and 3 of each topic's story list, by topic id. */
    public volatile Map<Long, List<StoryBean>> cachedStoryMap1 = Collections.emptyMap();
    public volatile Map<Long, List<StoryBean>> cachedStoryMap3 = Collections.emptyMap();
    public volatile List<TopicBean> topicList = Collections.emptyList();

    public List<BannerBean> getCachedBanners() {
        return banners;
    }

    public void saveBanners(List<BannerBean> list) {
        banners = list;
    }

    public void updateLikeCache(long storyId, int option) {
        likeCache.put(storyId, new StoryCollectCacheData(storyId, option));
    }

    public StoryCollectCacheData getLikeCache(long storyId) {
        return likeCache.get(storyId);
    }

    public void updateFavoriteCache(long storyId, int option) {
        favoriteCache.put(storyId, new StoryCollectCacheData(storyId, option));
    }

    public StoryCollectCacheData getFavoriteCache(long storyId) {
        return favoriteCache.get(storyId);
    }
}
