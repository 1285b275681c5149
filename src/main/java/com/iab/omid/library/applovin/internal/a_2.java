/*
 * Keeps one process-wide latest timestamp and publishes it to every session in c_2.c().a()
 * whenever it moves forward. a(Context) must run first: it sets up d, passes this object to d,
 * reads d's starting flag and marks the instance ready, and until then c() publishes nothing.
 * After that, each false-to-true change reported through a(boolean) calls d(), which reads a time
 * from the f helper and publishes it only when it is later than the stored one.
 */
package com.iab.omid.library.applovin.internal;

import android.content.Context;

import java.util.Date;

public class a_2 implements d.a {
    private static a_2 f = new a_2(new d());
    private Date b;
    protected com.iab.omid.library.applovin.utils.f a = new com.iab.omid.library.applovin.utils.f();
    private d d;
    /**
     * Set once a(Context) has finished, so later calls to it do nothing, and checked by c() before
     * publishing.
     */
    private boolean c;
    /**
     * Last flag value seen, first taken from d.c() in a(Context), so that a(boolean) can detect a
     * change.
     */
    private boolean e;

    public static a_2 a() {
        return f;
    }

    private a_2(d dVar) {
        this.d = dVar;
    }

    public void a(Context context) {
        if (!this.c) {
            this.d.a(context);
            this.d.a(this);
            this.d.e();
            this.e = this.d.c();
            this.c = true;
        }
    }

    @Override
    public void a(boolean z) {
        // Only a false-to-true change refreshes: the sequence false, true, true calls d() once.
        if (!this.e && z) {
            d();
        }
        this.e = z;
    }

    public void d() {
        Date a = this.a.a();
        Date date = this.b;
        // With no stored time the first reading is always taken; an equal time is not after the
        // stored one, so it is dropped.
        if (date == null || a.after(date)) {
            this.b = a;
            c();
        }
    }

    private void c() {
        if (this.c && this.b != null) {
            for (com.iab.omid.library.applovin.adsession.a_2 adSessionStatePublisher : c_2.c().a()) {
                adSessionStatePublisher.getAdSessionStatePublisher().a(b());
            }
        }
    }

    public Date b() {
        Date date = this.b;
        if (date != null) {
            // A clone is returned, so changing the returned Date leaves the stored time as it was.
            return (Date) date.clone();
        }
        return null;
    }
}
