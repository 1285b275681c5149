/*
 * Process-wide hub for one float value and a boolean flag. i.c() builds the single instance on
 * first use, and a(Context) must then create d before d() or e() run, because both call into it.
 * a(float) stores the value and forwards it to each session in c_2's a() list. a(boolean) chooses
 * between TreeWalker's h() and g(). c_2 calls d() when its second list gains its first session and
 * e() when that list empties.
 */
package com.iab.omid.library.applovin.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.applovin.walking.TreeWalker;

public class i implements d.a, com.iab.omid.library.applovin.devicevolume.c_2 {
    private static i f;
    private c_2 e;
    private com.iab.omid.library.applovin.devicevolume.d d;
    private final com.iab.omid.library.applovin.devicevolume.b_2 c;
    /**
     * Last value passed to a(float); 0 until the first call.
     */
    private float a = 0.0f;
    private final com.iab.omid.library.applovin.devicevolume.e b;

    /**
     * Fetches the c_2 singleton on first use and caches it.
     */
    private c_2 a() {
        if (this.e == null) {
            this.e = c_2.c();
        }
        return this.e;
    }

    public i(com.iab.omid.library.applovin.devicevolume.e volumeFactory, com.iab.omid.library.applovin.devicevolume.b_2 volumeSource) {
        this.b = volumeFactory;
        this.c = volumeSource;
    }

    public static i c() {
        // Only the first call builds the instance, so later calls return it unchanged.
        if (f == null) {
            com.iab.omid.library.applovin.devicevolume.b_2 volumeSource = new com.iab.omid.library.applovin.devicevolume.b_2();
            com.iab.omid.library.applovin.devicevolume.e volumeFactory = new com.iab.omid.library.applovin.devicevolume.e();
            f = new i(volumeFactory, volumeSource);
        }
        return f;
    }

    public void a(Context context) {
        com.iab.omid.library.applovin.devicevolume.a_2 volumeComponent = this.c.a();
        // Handler() with no arguments binds to the calling thread's Looper, so this needs a thread
        // that has one.
        this.d = this.b.a(new Handler(), context, volumeComponent, this);
    }

    public float b() {
        return this.a;
    }

    @Override
    public void a(float volume) {
        this.a = volume;
        for (com.iab.omid.library.applovin.adsession.a_2 adSessionStatePublisher : a().a()) {
            adSessionStatePublisher.getAdSessionStatePublisher().a(volume);
        }
    }

    @Override
    public void a(boolean z) {
        if (z) {
            TreeWalker.getInstance().h();
        } else {
            TreeWalker.getInstance().g();
        }
    }

    public void d() {
        // Passes itself to the b_2 singleton before calling its e(), then calls TreeWalker h() and
        // finally starts d; this needs a(Context) to have run already.
        b_2.g().a(this);
        b_2.g().e();
        TreeWalker.getInstance().h();
        this.d.c();
    }

    /**
     * Undoes d(): TreeWalker j(), then b_2's f(), then stops d.
     */
    public void e() {
        TreeWalker.getInstance().j();
        b_2.g().f();
        this.d.d();
    }
}
