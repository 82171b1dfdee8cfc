package l;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import l.f.b.b;
import okhttp3.Cache;

/**
 * Stand-in for RxHttp's RxHttpPlugins (shipped obfuscated as l.e): the global response cache
 * (an OkHttp Cache in the given folder, with the cache mode) and the query keys left out of the
 * cache key.
 */
public final class e_2 {

    private static Cache cache;
    private static b cacheMode;
    private static List<String> excludeCacheKeys;

    private e_2() {
    }

    public static void h(File directory, long maxSize, b mode) {
        cache = new Cache(directory, maxSize);
        cacheMode = mode;
    }

    public static void j(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }
}
