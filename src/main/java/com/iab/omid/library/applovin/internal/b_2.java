/*
 * Singleton subclass of d. Its d() answers true as soon as one session in c_2.c().a() has a
 * non-null view with window focus, and false for an empty list. Its b(boolean) hands the flag on
 * to the state publisher of each session in c_2.c().b().
 */
package com.iab.omid.library.applovin.internal;

import android.view.View;

public class b_2 extends d {
    private static b_2 d = new b_2();

    public static b_2 g() {
        return d;
    }

    private b_2() {
    }

    @Override
    public boolean d() {
        for (com.iab.omid.library.applovin.adsession.a_2 adSession : c_2.c().a()) {
            View view = adSession.c();
            // A session with no view is skipped and does not count as focused.
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void b(boolean z) {
        for (com.iab.omid.library.applovin.adsession.a_2 adSessionStatePublisher : c_2.c().b()) {
            adSessionStatePublisher.getAdSessionStatePublisher().a(z);
        }
    }
}
