package com.dravitro.car.auto;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
