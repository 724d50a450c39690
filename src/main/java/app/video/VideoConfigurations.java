/*
 * Holds one encoder setting: a resolution, a frame rate in frames per second and a bit rate in
 * bits per second, all read by VideoCompressor's setupEncoder. Equality and hashing use all three
 * fields.
 */
package app.video;

import java.util.Objects;

/**
 * Video configurations for mCompressor
 */
public final class VideoConfigurations {
  private final Resolution resolution;
  private final int frameRate;
  private final int bitRate;

  public VideoConfigurations(Resolution resolution, int frameRate, int bitRate) {
    this.resolution = resolution;
    this.frameRate = frameRate;
    this.bitRate = bitRate;
  }

  /**
   * The desired bit rate
   */
  public final int getBitRate() {
    return this.bitRate;
  }

  /**
   * In fps
   */
  public final int getFrameRate() {
    return this.frameRate;
  }

  public final Resolution getResolution() {
    return this.resolution;
  }

  /**
   * Resolution does not override equals, so resolutions match by identity, which works because
   * each size exists only as its INSTANCE.
   */
  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof VideoConfigurations) {
        VideoConfigurations that = (VideoConfigurations) other;
        if ((Objects.equals(this.resolution, that.resolution)) && (this.frameRate == that.frameRate) && (this.bitRate == that.bitRate)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * With a null resolution, frame rate 30 and bit rate 1,200,000 the hash is 30 * 31 + 1,200,000 =
   * 1,200,930.
   */
  @Override
  public int hashCode() {
    Resolution res = this.resolution;
    int result = (res != null) ? res.hashCode() : 0;
    result = (result * 31) + this.frameRate;
    result = (result * 31) + this.bitRate;
    return result;
  }

  @Override
  public String toString() {
    return "VideoConfigurations(resolution=" + this.resolution + ", frameRate=" + this.frameRate + ", bitRate=" + this.bitRate + ")";
  }
}
