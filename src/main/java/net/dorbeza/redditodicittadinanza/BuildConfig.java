package net.dorbeza.redditodicittadinanza;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.example.redditodicittadinanza";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 34010200;
  public static final String VERSION_NAME = "5.0.4";
}
