package com.netflix.NGP.BraidAnniversaryEdition;

public final class R {

  public static final class color {
    public static int colorAccent = 2131034198;
    public static int colorPrimary = 2131034199;
    public static int colorPrimaryDark = 2131034200;

    private color() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;
    public static int ic_launcher_round = 2131623937;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131755072;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131820552;

    private style() {}
  }

  public static final class xml {
    public static int network_security_config = 2131951617;

    private xml() {}
  }

  private R() {}
}
