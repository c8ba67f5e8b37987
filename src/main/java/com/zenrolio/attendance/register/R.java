package com.zenrolio.attendance.register;

/**
 * Generated resource identifiers of this project.
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}
    public static int cdv_splashscreen_background = 0x7f050029;
  }
  public static final class drawable {
    private drawable() {}
    public static int aboutmoreapps = 0x7f07004f;
    public static int alerttcheck = 0x7f070050;
    public static int ic_cdv_splashscreen = 0x7f07005b;
    public static int ic_cdv_splashscreen2 = 0x7f07005c;
    public static int settaboutus = 0x7f07006a;
    public static int settnotifyoff = 0x7f07006b;
    public static int settnotifyon = 0x7f07006c;
    public static int settreport = 0x7f07006d;
    public static int settstar = 0x7f07006e;
    public static int share_via_barcode = 0x7f07006f;
  }
  public static final class id {
    private id() {}
    public static int btnAboutUs = 0x7f080043;
    public static int btnRateUs = 0x7f080044;
    public static int btnallapps = 0x7f080045;
    public static int btnprivacy = 0x7f080046;
    public static int btnproblemReport = 0x7f080047;
    public static int dspSett2 = 0x7f08005b;
    public static int dspSett3 = 0x7f08005c;
    public static int sign_in_button = 0x7f08009b;
    public static int titleSett = 0x7f0800bc;
    public static int toggleButton = 0x7f0800be;
  }
  public static final class layout {
    private layout() {}
    public static int activity_page_search = 0x7f0b001c;
    public static int alertaboutus = 0x7f0b001d;
    public static int alertsettings = 0x7f0b001e;
  }
  public static final class mipmap {
    private mipmap() {}
    public static int ic_launcher = 0x7f0c0000;
    public static int ic_launcher_adaptive_back = 0x7f0c0001;
    public static int ic_launcher_adaptive_fore = 0x7f0c0002;
    public static int ic_launcher_background = 0x7f0c0003;
    public static int ic_launcher_foreground = 0x7f0c0004;
    public static int ic_launcher_monochrome = 0x7f0c0005;
  }
  public static final class string {
    private string() {}
    public static int activity_name = 0x7f0d001b;
    public static int app_name = 0x7f0d001d;
    public static int launcher_name = 0x7f0d001e;
  }
  public static final class style {
    private style() {}
    public static int Theme_App_SplashScreen = 0x7f0e0100;
  }
  public static final class xml {
    private xml() {}
    public static int cdv_core_file_provider_paths = 0x7f100000;
    public static int config = 0x7f100001;
  }
}
