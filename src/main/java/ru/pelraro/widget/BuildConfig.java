package ru.pelraro.widget;

public final class BuildConfig {
  public final static boolean DEBUG     = false;
}
