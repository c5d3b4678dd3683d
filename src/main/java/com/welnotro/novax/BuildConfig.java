package com.welnotro.novax;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
