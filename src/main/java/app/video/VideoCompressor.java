/*
 * Re-encodes the first video track of a content URI into an HEVC MPEG-4 file on a separate worker
 * thread. compress builds the encoder and muxer first, then opens the input, picks the video track
 * and creates a decoder that renders onto an OutputSurface. transcode feeds extractor samples to
 * the decoder, draws each decoded frame into the encoder's InputSurface and writes encoder output
 * through the muxer. The codecs, surfaces, counters and flags live in fields shared between these
 * steps. run waits for the worker and then reports failure or completion to the listener.
 */
package app.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Video compressor based on MediaCodec
 */
public class VideoCompressor extends Thread {
  /**
   * Has no members, and its private constructor allows no instance but this one.
   */
  public static final Companion COMPANION = new Companion();

  /**
   * Runs compress and keeps any Throwable, so the outer thread can read the outcome after join
   * instead of the error ending the worker thread unreported.
   */
  private final class WorkerTask implements Runnable {
    private Throwable error;

    /**
     * Null when compress returned normally; run reads it only after join, which makes the worker's
     * write visible.
     */
    public final Throwable getError() {
      return this.error;
    }

    @Override
    public void run() {
      try {
        compress();
      } catch (Throwable e) {
        this.error = e;
      }
    }
  }

  /**
   * onProgress runs on the worker thread, while onComplete and onError run on the VideoCompressor
   * thread. inputSize is the descriptor length, bytesRead counts sample bytes fed to the decoder,
   * and bytesWritten counts encoded bytes given to the muxer.
   */
  public static interface CompressionListener {
    public abstract void onProgress(long inputSize, double bytesRead, double bytesWritten);

    public abstract void onComplete(File outputFile);

    public abstract void onError(Throwable e);
  }

  public static final class Companion {

    private Companion() {
    }
  }

  private final Context mContext;
  private final Uri mInputUri;
  private final File mOutputFile;
  private final VideoConfigurations mConfigurations;
  private final CompressionListener mListener;
  /**
   * Passed as KEY_I_FRAME_INTERVAL, which is in seconds, so one key frame per second.
   */
  private final int I_FRAME_INTERVAL;
  private long mInputLength;
  /**
   * Stays -1 until the encoder reports its output format and the track is added.
   */
  private int mOutputTrack;
  private double mWrittenSize;
  private double mInputSize;
  /**
   * Guards mMuxer.stop in releaseCodecs, because a muxer that never started must not be stopped.
   */
  private boolean mMuxerStarted;
  /**
   * Ensures signalEndOfInputStream is sent once, whether from transcode or from compress
   * afterwards.
   */
  private boolean mEncoderInputEnded;
  private MediaCodec mEncoder;
  private MediaMuxer mMuxer;
  private InputSurface mInputSurface;
  private OutputSurface mOutputSurface;

  /**
   * Video compressor constructor
   */
  public VideoCompressor(Context context, Uri inputUri, File outputFile, VideoConfigurations configurations, CompressionListener listener) {
    this.mContext = context;
    this.mInputUri = inputUri;
    this.mOutputFile = outputFile;
    this.mConfigurations = configurations;
    this.mListener = listener;
    this.I_FRAME_INTERVAL = 1;
    this.mOutputTrack = -1;
  }

  /**
   * Scans tracks in order and returns the first whose MIME starts with "video/". For tracks
   * [audio/mp4a-latm, video/avc] it returns 1; it returns -1 when none match or when a track
   * without a MIME is met first.
   */
  private final int findVideoTrack(MediaExtractor extractor) {
    for (int i = 0, n = extractor.getTrackCount(); i < n; i++) {
      MediaFormat format = extractor.getTrackFormat(i);
      String mime = format.getString("mime");
      if (mime == null) {
        break;
      }
      if (mime.startsWith("video/")) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Releases in order input surface, encoder, muxer; the muxer field is cleared afterwards.
   */
  private final void releaseCodecs() {
    if (mInputSurface != null) {
      mInputSurface.release();
    }
    if (mEncoder != null) {
      mEncoder.stop();
      mEncoder.release();
    }

    if (mMuxer != null) {
      if (mMuxerStarted) {
        mMuxer.stop();
      }
      mMuxer.release();
      mMuxer = null;
    }
  }

  /**
   * Each outer pass queues at most one extractor sample into the decoder, then the inner loop
   * drains encoder output and, only when the encoder has nothing ready, takes one decoded frame
   * and renders it into the encoder. The loop ends once the encoder emits its end-of-stream
   * buffer.
   */
  private final void transcode(MediaExtractor extractor, MediaCodec decoder) {
    decoder.getInputBuffers();
    if (mEncoder == null) {
      return;
    }
    ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
    if (encoderOutputBuffers == null) {
      return;
    }
    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    boolean sawOutputEOS = false;
    // set once the decoder has emitted its end-of-stream buffer
    boolean sawInputEOS = false;
    // Each dequeue waits up to 10,000 microseconds, that is 10 ms.
    int timeoutUSec = 10000;
    while (!sawOutputEOS) {
      int inputBufferId = decoder.dequeueInputBuffer(timeoutUSec);
      if (inputBufferId >= 0) {
        ByteBuffer inputBuffer = decoder.getInputBuffer(inputBufferId);
        if (inputBuffer != null) {
          inputBuffer.clear();
        }
        int sampleSize = extractor.readSampleData(inputBuffer, 0);
        // A negative size means the extractor has no more samples, so an empty end-of-stream
        // buffer is queued instead.
        if (sampleSize < 0) {
          decoder.queueInputBuffer(inputBufferId, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        else {
          this.mInputSize += sampleSize;
          decoder.queueInputBuffer(inputBufferId, 0, sampleSize, extractor.getSampleTime(), 0);
          extractor.advance();
        }
      }

      boolean encoderOutputAvailable = true;
      boolean decoderOutputAvailable = true;
      while (encoderOutputAvailable || decoderOutputAvailable) {
        int outputBufferIndex = mEncoder.dequeueOutputBuffer(bufferInfo, timeoutUSec);
        // Nothing from the encoder within the timeout: both flags drop, and the loop ends unless
        // the decoder produces output below, which sets encoderOutputAvailable again.
        if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
          encoderOutputAvailable = false;
          decoderOutputAvailable = false;
        }
        else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
          if (mEncoder == null) {
            return;
          }
          encoderOutputBuffers = mEncoder.getOutputBuffers();
          if (encoderOutputBuffers == null) {
            return;
          }
        }
        else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
          if (mEncoder == null) {
            return;
          }
          MediaFormat newFormat = mEncoder.getOutputFormat();
          if (newFormat == null) {
            return;
          }
          // The track is added with the encoder's actual output format, and the muxer must start
          // before any writeSampleData call.
          mOutputTrack = (mMuxer != null) ? mMuxer.addTrack(newFormat) : -1;
          if (mMuxer != null) {
            mMuxer.start();
          }
          mMuxerStarted = true;
        }
        else if (outputBufferIndex >= 0) {
          ByteBuffer outputBuffer = encoderOutputBuffers[outputBufferIndex];
          // Empty buffers, such as a bare end-of-stream marker, are not written and do not trigger
          // progress.
          if (bufferInfo.size != 0) {
            // Position and limit restrict the buffer to the bytes the encoder filled.
            outputBuffer.position(bufferInfo.offset);
            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
            if (mMuxer != null) {
              mMuxer.writeSampleData(mOutputTrack, outputBuffer, bufferInfo);
            }
            this.mWrittenSize += bufferInfo.size;
            mListener.onProgress(this.mInputLength, this.mInputSize, this.mWrittenSize);
          }
          boolean sawOutputEOS2 = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
          if (mEncoder != null) {
            mEncoder.releaseOutputBuffer(outputBufferIndex, false);
          }
          sawOutputEOS = sawOutputEOS2;
        }
        // Once the decoder has reported end of stream, the encoder is told no more frames will
        // arrive, and the loop ends when the encoder emits its end-of-stream buffer.
        if (sawInputEOS && !mEncoderInputEnded) {
          mEncoder.signalEndOfInputStream();
          mEncoderInputEnded = true;
        }
        // Any result other than try-again keeps draining the encoder before the decoder is polled.
        if (outputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
          continue;
        }

        int outputBufferId = decoder.dequeueOutputBuffer(bufferInfo, timeoutUSec);
        if (outputBufferId != MediaCodec.INFO_TRY_AGAIN_LATER) {
          // the decoder produced something, so keep draining
          encoderOutputAvailable = true;
          if (outputBufferId >= 0) {
            // Releasing with render true sends the frame to the decoder's output surface; empty
            // buffers are released without rendering.
            boolean doRender = bufferInfo.size != 0;
            decoder.releaseOutputBuffer(outputBufferId, doRender);
            if (doRender) {
              if (mOutputSurface != null) {
                // The frame is awaited and drawn on the output surface, then the input surface
                // gets the timestamp and is swapped, in that order.
                mOutputSurface.awaitNewImage();
              }
              if (mOutputSurface != null) {
                mOutputSurface.drawImage();
              }
              if (mInputSurface != null) {
                // Converts microseconds to nanoseconds, e.g. 33,333 us becomes 33,333,000 ns.
                mInputSurface.setPresentationTime((bufferInfo.presentationTimeUs * 1000L));
              }
              if (mInputSurface != null) {
                mInputSurface.swapBuffers();
              }
            }
            // The decoder's end of stream sets sawInputEOS, which makes the next inner pass signal
            // end of input to the encoder.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
              sawInputEOS = true;
            }
          }
        }
      }
    }
  }

  /**
   * The decoder is configured with the OutputSurface's Surface, so decoded frames are reached only
   * by rendering, not through output ByteBuffers; mOutputSurface is released in compress's finally
   * block.
   */
  private final MediaCodec createDecoder(MediaFormat format) {
    MediaCodec decoder;
    try {
      String mime = format.getString("mime");
      decoder = MediaCodec.createDecoderByType(mime);
      this.mOutputSurface = new OutputSurface();
      OutputSurface outputSurface = this.mOutputSurface;

      decoder.configure(format, outputSurface.getSurface(), null, 0);
      decoder.start();
    }
    catch (IOException e) {
      // Reported through onError, after compress has released the extractor.
      throw new RuntimeException("MediaCodec decoder creation failed", e);
    }
    return decoder;
  }

  /**
   * Configures HEVC at the chosen resolution, bit rate and frame rate with surface input;
   * createInputSurface is called after configure and before start, as MediaCodec requires for
   * surface input.
   */
  private final void setupEncoder() {
    MediaFormat outputFormat;
    MediaCodec encoder;
    // set output video format
    outputFormat = MediaFormat.createVideoFormat("video/hevc", this.mConfigurations.getResolution().getWidth(),
                                                this.mConfigurations.getResolution().getHeight());
    // set output color format
    outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    // set bitrate
    outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, this.mConfigurations.getBitRate());
    // set frame rate
    outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, this.mConfigurations.getFrameRate());
    // set key-frame rate in seconds (not frames!)
    outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
    // create encoder

    try {
      // If creating the encoder throws IOException, compress stops and the error reaches
      // onError.
      mEncoder = MediaCodec.createEncoderByType("video/hevc");
      if (mEncoder != null) {
        mEncoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
      }
      encoder = this.mEncoder;
      Surface surface = encoder.createInputSurface();
      this.mInputSurface = new InputSurface(surface);
      InputSurface inputSurface = this.mInputSurface;
      inputSurface.makeCurrent();
      if (mEncoder != null) {
        mEncoder.start();
      }
    }
    catch (IOException ex) {
      throw new RuntimeException("MediaCodec encoder creation failed", ex);
    }
  }

  /**
   *
   * @return opened extractor
   */
  private final MediaExtractor openExtractor() {
    // Records the input length before handing the descriptor's range to the extractor; the
    // descriptor is closed in the finally block on every path.
    MediaExtractor extractor;
    extractor = new MediaExtractor();
    AssetFileDescriptor assetFd = null;
    try {
      assetFd = this.mContext.getContentResolver().openAssetFileDescriptor(this.mInputUri, "r");
      if (assetFd == null) {
        // Null means a missing descriptor, and compress then only releases the encoder and muxer.
        return null;
      }
      this.mInputLength = assetFd.getLength();
      extractor.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
      return extractor;
    }
    catch (IOException error) {
      throw new RuntimeException("Opening the input failed", error);
    }
    finally {
      if (assetFd != null) {
        try {
          assetFd.close();
        }
        catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * Opens the output path as an MPEG-4 container; an IOException becomes a RuntimeException that
   * compress does not catch.
   */
  private final void setupMuxer() {
    try {
      mMuxer = new MediaMuxer(this.mOutputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }
    catch (IOException e) {
      String msg = "MediaMuxer creation failed";
      throw new RuntimeException(msg, e);
    }

  }

  /**
   * Runs setup, transcoding and teardown in order. Any RuntimeException after setup releases the
   * encoder and muxer and is rethrown so WorkerTask records it.
   */
  private final void compress() {
    setupEncoder();
    setupMuxer();

    MediaExtractor extractor;
    try {
      extractor = openExtractor();
    }
    catch (RuntimeException e) {
      releaseCodecs();
      throw e;
    }
    if (extractor != null) {
      MediaCodec decoder = null;
      try {
        int videoTrackIndex = findVideoTrack(extractor);
        extractor.selectTrack(videoTrackIndex);
        MediaFormat inputFormat = extractor.getTrackFormat(videoTrackIndex);
        decoder = createDecoder(inputFormat);
        if (decoder != null) {
          transcode(extractor, decoder);
        }
      }
      catch (RuntimeException e) {
        releaseCodecs();
        throw e;
      }
      finally {
        // Runs even if transcode throws, so the extractor, output surface and decoder are always
        // released. The encoder and muxer are released in the catch above when something throws.
        extractor.release();
        if (mOutputSurface != null) {
          mOutputSurface.release();
        }
        if (decoder != null) {
          decoder.stop();
          decoder.release();
        }
      }
      // Covers returns from transcode before the encoder was told its input ended.
      if ((mEncoder != null) && !mEncoderInputEnded) {
        mEncoder.signalEndOfInputStream();
      }
      releaseCodecs();
    }
    else {
      releaseCodecs();
    }
  }

  /**
   * Starts a named worker and blocks until it ends. If join is interrupted, onError receives that
   * exception before the worker's result is checked.
   */
  @Override
  public void run() {
    super.run();
    WorkerTask workerTask = new WorkerTask();
    Thread worker = new Thread(workerTask, "Video compressing");
    worker.start();
    try {
      worker.join();
    }
    catch (Throwable e) {
      this.mListener.onError(e);
    }

    if (workerTask.getError() != null) {
      this.mListener.onError(workerTask.getError());
    }
    else {
      this.mListener.onComplete(this.mOutputFile);
    }
  }
}
