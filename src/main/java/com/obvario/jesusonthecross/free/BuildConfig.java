package com.obvario.jesusonthecross.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
