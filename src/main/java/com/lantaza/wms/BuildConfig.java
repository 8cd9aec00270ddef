package com.lantaza.wms;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
