package com.selsazo.selsazo_panchang;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
