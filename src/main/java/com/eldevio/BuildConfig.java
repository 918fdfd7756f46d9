package com.eldevio;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
