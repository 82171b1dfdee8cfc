package rxhttp.wrapper.cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stand-in for RxHttp's CookieStore: an OkHttp CookieJar that keeps the cookies in a file in the
 * given folder, one "domain<TAB>Set-Cookie" line each.
 */
public class CookieStore implements CookieJar {

    private final File directory;
    private final File file;

    public CookieStore(File directory) {
        this.directory = directory;
        this.file = new File(directory, "cookies");
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = read();
        for (Cookie cookie : cookies) {
            // A new cookie replaces the stored one with the same name, domain and path.
            Iterator<Cookie> it = stored.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
        directory.mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            for (Cookie cookie : stored) {
                writer.write(cookie.domain() + "\t" + cookie + "\n");
            }
        } catch (IOException e) {
            // An unwritable folder leaves the cookies of this response unsaved.
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : read()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /** The stored cookies that have not expired (an expired one has been deleted by its server). */
    private List<Cookie> read() {
        List<Cookie> cookies = new ArrayList<>();
        if (!file.exists()) {
            return cookies;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t", 2);
                HttpUrl origin = new HttpUrl.Builder().scheme("https").host(parts[0]).build();
                Cookie cookie = Cookie.parse(origin, parts[1]);
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        } catch (IOException e) {
            // An unreadable file counts as no cookies.
        }
        return cookies;
    }
}
