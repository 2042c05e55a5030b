package com.me.defenderstory3;

public final class BuildConfig {
public final static boolean DEBUG = true;
}
