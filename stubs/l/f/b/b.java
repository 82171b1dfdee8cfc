package l.f.b;

/**
 * Stand-in for RxHttp's CacheMode (shipped obfuscated as l.f.b.b): the one mode the app sets,
 * request the network and read the cache when the request fails.
 */
public enum b {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
