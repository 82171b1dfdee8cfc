package l.f.i;

import okhttp3.OkHttpClient;

/**
 * Stand-in for RxHttp's generated RxHttp class (shipped obfuscated as l.f.i.p): m(client) sets
 * the OkHttpClient requests go through, p(debug, segmentPrint) sets request logging.
 */
public final class p {

    private static OkHttpClient client;
    private static boolean debug;
    private static boolean segmentPrint;

    private p() {
    }

    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void p(boolean debugLog, boolean segmentPrintLog) {
        debug = debugLog;
        segmentPrint = segmentPrintLog;
    }
}
