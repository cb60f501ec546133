package com.velravel.game2d;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
