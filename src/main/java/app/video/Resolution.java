package app.video;

/**
 * Class for representing video resolutions
 */
public abstract class Resolution {
  private final int width;
  private final int height;

  /**
   * Private, so only the nested classes here can extend it. Each exposes one shared INSTANCE, and
   * since equals is not overridden, resolutions compare by identity.
   */
  private Resolution(int w, int h) {
    this.width = w;
    this.height = h;
  }

  /**
   * Specifies a video width for this resolution
   */
  public final int getWidth() {
    return this.width;
  }

  /**
   * Specifies a video height for this resolution
   */
  public final int getHeight() {
    return this.height;
  }

  /**
   * 480x360
   */
  public static final class Nhd extends Resolution {
    public static final Nhd INSTANCE = new Nhd();

    private Nhd() {
      super(480, 360);
    }
  }

  /** 1280x720 */
  public static final class Hd extends Resolution {
    public static final Hd INSTANCE = new Hd();

    private Hd() {
      super(1280, 720);
    }
  }

  /** 1920x1080 */
  public static final class FullHd extends Resolution {
    public static final FullHd INSTANCE = new FullHd();

    private FullHd() {
      super(1920, 1080);
    }
  }

  /** 176x144 */
  public static final class Qcif extends Resolution {
    public static final Qcif INSTANCE = new Qcif();

    private Qcif() {
      super(176, 144);
    }
  }
}
