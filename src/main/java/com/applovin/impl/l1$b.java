package com.applovin.impl;

public final class l1$b {
    private int a = 0;
    private int b = 0;
    private int c = 1;
    private int d = 1;

    // Sets the content type.
    public l1$b b(int contentType) {
        this.a = contentType;
        return this;
    }

    // Sets the flags.
    public l1$b c(int flags) {
        this.b = flags;
        return this;
    }

    // Sets the usage.
    public l1$b d(int usage) {
        this.c = usage;
        return this;
    }

    // Sets the allowed capture policy.
    public l1$b a(int allowedCapturePolicy) {
        this.d = allowedCapturePolicy;
        return this;
    }

    public l1 a() {
        return new l1(a, b, c, d);
    }
}
