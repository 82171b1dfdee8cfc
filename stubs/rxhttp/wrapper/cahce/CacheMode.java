package rxhttp.wrapper.cahce;

/**
 * Stand-in for RxHttp's CacheMode: the one mode the app sets, request the network and read the
 * cache when the request fails.
 */
public enum CacheMode {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
