// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (JitPack only): keeps cookies in the
// "CookiePersistence" preferences, each under its name, domain and path, as its Set-Cookie text.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            String[] urlAndCookie = ((String) value).split("\n", 2);
            HttpUrl url = HttpUrl.parse(urlAndCookie[0]);
            Cookie cookie = url == null ? null : Cookie.parse(url, urlAndCookie[1]);
            if (cookie != null) cookies.add(cookie);
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            String url = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
            // Stores the URL plus the Set-Cookie text under name|domain|path. The library stores a
            // serialized cookie under a key of scheme, domain, path and name, so neither reads the
            // other's entries.
            editor.putString(key(cookie), url + "\n" + cookie);
        }
        editor.commit();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) editor.remove(key(cookie));
        editor.commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }
}
