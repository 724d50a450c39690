/*
 * The toggle button switches between two states by checking whether recorder is null: start builds
 * and launches a MediaRecorder, stop tears it down, and done turns output into a content uri
 * through FileProvider. A main-thread Handler repaints the elapsed time each second until stop
 * clears its queue. Setup errors go to listener.onFailure. A stop that captured no audio clears
 * output, and the toggle's stop branch then leaves done disabled. The arguments are read for
 * fileProviderAuthority and maxIndividualFileSize.
 */
package app.attachments6;

import android.app.Dialog;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.Collections;
import java.util.Date;

import app.media.ProgressListener;
import app.res.R;
import app.util2.FileUtils;
import app.util2.ImageUtil;

/**
 * Records a voice note for the file picker: record, stop, then attach. The file goes to the
 * attachments folder and reaches the listener as a one-item list of its FileProvider uri; the
 * recording stops by itself at the picker's size limit ("maxIndividualFileSize").
 */
public class VoiceRecorderDialog extends DialogFragment {
    private ProgressListener listener;
    /**
     * Non-null only between a successful start and the next stop; the toggle relies on this to
     * choose its action.
     */
    private MediaRecorder recorder;
    /**
     * Set to null after a failed start or a stop with no audio.
     */
    private File output;
    private long startedAt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView timeView;

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.voice_recorder, null);
        timeView = view.findViewById(R.id.recorder_time);
        Button toggle = view.findViewById(R.id.recorder_toggle);
        Button done = view.findViewById(R.id.recorder_done);
        toggle.setOnClickListener(v -> {
            if (recorder == null) {
                start();
                toggle.setText(R.string.recorder_stop);
                done.setEnabled(false);
            } else {
                stop();
                toggle.setText(R.string.recorder_record);
                // Done is enabled only if stop kept output.
                done.setEnabled(output != null);
            }
        });
        done.setOnClickListener(v -> {
            Uri uri = FileProvider.getUriForFile(requireContext(), requireArguments().getString("fileProviderAuthority"), output);
            if (listener != null) {
                listener.onResult(Collections.singletonList(uri));
            }
            dismiss();
        });
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }

    private void start() {
        output = new File(ImageUtil.getAttachmentDir(), FileUtils.timestampFormat.format(new Date()) + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(output.getAbsolutePath());
            // Long.MAX_VALUE means no limit, so an absent argument skips setMaxFileSize entirely.
            long maxSize = requireArguments().getLong("maxIndividualFileSize", Long.MAX_VALUE);
            if (maxSize < Long.MAX_VALUE) {
                recorder.setMaxFileSize(maxSize);
            }
            // Repeats the toggle's stop branch, finding the buttons again through the dialog
            // because the click-listener locals are not in scope here.
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    stop();
                    Button toggle = getDialog().findViewById(R.id.recorder_toggle);
                    Button done = getDialog().findViewById(R.id.recorder_done);
                    toggle.setText(R.string.recorder_record);
                    done.setEnabled(output != null);
                    FileUtils.showToast(requireContext(), getString(R.string.recorder_too_large));
                }
            });
            recorder.prepare();
            recorder.start();
            // Taken after start succeeds, so the timer counts from the moment capture began.
            startedAt = SystemClock.elapsedRealtime();
            handler.post(this::showElapsed);
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            output = null;
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
        }
    }

    private void stop() {
        if (recorder == null) {
            return;
        }
        // The null token removes every pending showElapsed post, which stops the timer loop.
        handler.removeCallbacksAndMessages(null);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was recorded; the
            // catch turns that into no attachment.
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio was written: nothing to attach.
            output = null;
        }
        recorder.release();
        recorder = null;
    }

    private void showElapsed() {
        // For example, 125000 ms elapsed gives 125 seconds, shown as 02:05.
        long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        timeView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        // Reschedules itself each second until stop clears the handler.
        handler.postDelayed(this::showElapsed, 1000);
    }

    @Override
    public void onDestroyView() {
        // Ends any running recording when the view is torn down, so the recorder and timer do not
        // outlive the dialog.
        stop();
        super.onDestroyView();
    }
}
