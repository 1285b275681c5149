/*
 * Holds two session lists in one process-wide object: a(session) appends to field a and c(session)
 * appends to field b. The getters return read-only views, with a() showing field b and b() showing
 * field a. Adding and removing watch whether field b becomes non-empty or empty again, and at
 * those two moments call i.c().d() or i.c().e().
 */
package com.iab.omid.library.applovin.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class c_2 {
    private static c_2 c = new c_2();
    private final ArrayList<com.iab.omid.library.applovin.adsession.a_2> a = new ArrayList<>();
    private final ArrayList<com.iab.omid.library.applovin.adsession.a_2> b = new ArrayList<>();

    public static c_2 c() {
        return c;
    }

    private c_2() {
    }

    public Collection<com.iab.omid.library.applovin.adsession.a_2> a() {
        return Collections.unmodifiableCollection(this.b);
    }

    public Collection<com.iab.omid.library.applovin.adsession.a_2> b() {
        return Collections.unmodifiableCollection(this.a);
    }

    public void a(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        this.a.add(adSession);
    }

    public boolean d() {
        return this.b.size() > 0;
    }

    public void b(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        boolean d = d();
        // ArrayList.remove drops only the first equal entry, so a session added twice stays listed
        // after one removal.
        this.a.remove(adSession);
        this.b.remove(adSession);
        // e() runs only on the change from non-empty to empty: removing the last of two entries
        // fires it, removing the first does not.
        if (d && !d()) {
            i.c().e();
        }
    }

    public void c(com.iab.omid.library.applovin.adsession.a_2 adSession) {
        boolean d = d();
        this.b.add(adSession);
        // d() runs only when the list was empty before this add; adding to a list that already
        // holds one entry calls nothing.
        if (!d) {
            i.c().d();
        }
    }
}
