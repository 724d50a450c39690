package app.video;

/**
 * Video compression presets
 */
public abstract class CompressionPresets {
  /**
   * Converts a rate in kilobytes per second to bits per second, as used by
   * <code>MediaCodec</code>
   */
  public static final int toBitrate(int kbps) {
    // Example: 150 kbps gives 150 * 8 * 1000 = 1,200,000 bits per second. Inputs above 268,435
    // overflow int.
    return kbps * 8 * 1000;
  }

  /**
   * Provides default video configurations for a specified <code>qualityLevel</code>
   */
  public static final VideoConfigurations forQuality(int qualityLevel) {
    // Levels 0 and 3, and any value outside 0 to 4, all give the same HD preset.
    switch (qualityLevel) {
    case 0:
      return new VideoConfigurations(Resolution.Hd.INSTANCE, 30, toBitrate(150));
    case 1:
      return new VideoConfigurations(Resolution.Qcif.INSTANCE, 12, toBitrate(56));
    case 2:
      return new VideoConfigurations(Resolution.Nhd.INSTANCE, 30, toBitrate(125));
    case 3:
      return new VideoConfigurations(Resolution.Hd.INSTANCE, 30, toBitrate(150));
    case 4:
      return new VideoConfigurations(Resolution.FullHd.INSTANCE, 30, toBitrate(500));
    default:
      return new VideoConfigurations(Resolution.Hd.INSTANCE, 30, toBitrate(150));
    }
  }
}
