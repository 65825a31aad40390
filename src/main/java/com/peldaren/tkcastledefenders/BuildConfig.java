package com.peldaren.tkcastledefenders;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
