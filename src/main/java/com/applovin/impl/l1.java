/*
 * Holds four audio attribute integers (content type, flags, usage, allowed capture policy) as an
 * immutable value, turns them into a platform AudioAttributes on demand, and rebuilds itself from
 * a Bundle. The builder l1$b supplies defaults of 0, 0, 1 and 1 for these fields. Both the shared
 * default instance g and the Bundle reader h start from those defaults.
 */
package com.applovin.impl;

import android.media.AudioAttributes;

public final class l1 implements o2 {
    public static final l1 g = new l1$b().a();
    /**
     * A key that is absent leaves the builder's default in place, so an empty Bundle yields a
     * value equal to g.
     */
    public static final o2$a h = bundle -> {
        l1$b builder = new l1$b();
        if (bundle.containsKey(a(0))) {
            builder.b(bundle.getInt(a(0)));
        }
        if (bundle.containsKey(a(1))) {
            builder.c(bundle.getInt(a(1)));
        }
        if (bundle.containsKey(a(2))) {
            builder.d(bundle.getInt(a(2)));
        }
        if (bundle.containsKey(a(3))) {
            builder.a(bundle.getInt(a(3)));
        }
        return builder.a();
    };
    public final int d;
    public final int a;
    public final int b;
    public final int c;
    /**
     * Built by a() on first use and then reused, which stays correct because the four fields it
     * copies are final.
     */
    private AudioAttributes f;

    l1(int contentType, int flags, int usage, int allowedCapturePolicy) {
        this.a = contentType;
        this.b = flags;
        this.c = usage;
        this.d = allowedCapturePolicy;
    }

    // Bundle keys are the field indices written in base 36.
    private static String a(int field) {
        // For the indices 0 to 3 used here, base 36 gives the keys "0" to "3".
        return Integer.toString(field, 36);
    }

    public AudioAttributes a() {
        if (f == null) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder()
                    .setContentType(a)
                    .setFlags(b)
                    .setUsage(c);
            // The capture policy d is applied only when xp.a is at least 29; otherwise it is left
            // off the builder.
            if (xp.a >= 29) {
                builder.setAllowedCapturePolicy(d);
            }
            f = builder.build();
        }
        return f;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || l1.class != obj.getClass()) {
            return false;
        }
        l1 other = (l1) obj;
        return a == other.a && b == other.b && c == other.c && d == other.d;
    }

    @Override
    public int hashCode() {
        // With the defaults 0, 0, 1, 1 this gives ((527*31+0)*31+1)*31+1 = 15699889.
        return (((((527 + a) * 31) + b) * 31) + c) * 31 + d;
    }
}
