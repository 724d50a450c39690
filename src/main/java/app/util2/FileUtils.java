/*
 * Static Android helpers for files, sizes, screen metrics, theme colors, a confirm dialog, app
 * settings and toasts. getFileInfo resolves a Uri to a MediaItem in one of three ways: reading a
 * file Uri from disk, reading a raw document id as a local path, or querying the ContentResolver
 * for name, size and path columns. Cache folders are created on demand, the voice-message folder
 * nested under the files folder.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.media.ConfirmDialogFragment;
import app.media.TaskExecutor;
import app.res.ResourceIds;
import app.res.ResourceIdsA;
import fileChooser.FileChooser;
import app.media.MediaItem;

public abstract class FileUtils {
    /**
     * Shared formatter with a fixed English locale, so the stamp does not follow the device
     * locale.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);

    public static int dpToPx(Context context, float f) {
        // 24f at density 3.0 gives 72 px. The int cast
        // truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics());
    }

    /**
     * Reads the first row only; when the query returns null or no rows, the item carries just the
     * uri.
     */
    private static MediaItem queryFileInfo(Context context, Uri uri, String selection, String[] selectionArgs) {
        MediaItem fileData = new MediaItem();
        fileData.setUri(uri);
        String[] columns = {"_display_name", "_size", "_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, columns, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst())
                return fileData;
            int dataIndex = cursor.getColumnIndex("_data");
            int nameIndex = cursor.getColumnIndex("_display_name");
            int sizeIndex = cursor.getColumnIndex("_size");
            // The mime type comes from the resolver rather than the cursor, and is set only once a
            // row exists.
            fileData.setMimeType(context.getContentResolver().getType(uri));
            if (dataIndex != -1 && cursor.getString(dataIndex) != null) {
                fileData.setPath(cursor.getString(dataIndex));
            }
            // The display name wins; otherwise the name is the last segment of the _data path, and
            // it stays unset when neither exists.
            if (nameIndex != -1 && cursor.getString(nameIndex) != null) {
                fileData.setName(cursor.getString(nameIndex));
            } else if (fileData.getPath() != null) {
                File file = new File(fileData.getPath());
                fileData.setName(file.getName());
            }
            // The string check skips a null size column before it is read as a long.
            if (sizeIndex != -1 && cursor.getString(sizeIndex) != null) {
                fileData.setSize(cursor.getLong(sizeIndex));
            }
        } finally {
            // Runs on every exit, including the early return above, so the cursor is closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileData;
    }

    private static MediaItem fileInfoFromPath(String path) {
        // Drops the 4-character raw: prefix, so raw:/storage/a.pdf becomes /storage/a.pdf.
        String filePath = path.substring("raw:".length());
        File file = new File(filePath);
        MediaItem fileInfo = null;
        // Returns null when the path does not exist; unlike the other routes, no uri is set on the
        // item.
        if (file.exists()) {
            fileInfo = new MediaItem();
            fileInfo.setPath(file.getPath());
            fileInfo.setName(file.getName());
            fileInfo.setSize(file.length());
        }
        return fileInfo;
    }

    public static MediaItem getFileInfo(Context context, Uri uri) {
        // File Uris are read straight from disk; File.length reports 0 for a missing file, and the
        // item is still returned.
        if ("file".equals(uri.getScheme())) {
            MediaItem fileData = new MediaItem();
            File file = new File(uri.getPath());
            fileData.setUri(uri);
            fileData.setName(file.getName());
            fileData.setSize(file.length());
            fileData.setPath(file.getAbsolutePath());
            return fileData;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // This route can return null, passed on from fileInfoFromPath.
            if (docId.startsWith("raw")) {
                return fileInfoFromPath(docId);
            }
        }
        return queryFileInfo(context, uri, null, null);
    }

    /**
     * Below one sizeUnit the raw byte count is printed; below sizeUnit units the value is divided
     * once and labelled kb; the mb branch divides by sizeUnitSquared; anything else is divided by
     * sizeUnitSquared times sizeUnit and labelled GB.
     */
    public static String formatFileSize(long size, int maxDecimals) {
        String unit;
        float s = (float) size;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(maxDecimals);
        // DecimalFormat prints at most 5 integer digits, dropping higher ones; with maxDecimals 2,
        // a scaled 1.256 prints as 1.26.
        df.setMaximumIntegerDigits(5);
        if (s < FileChooser.sizeUnit) {
            return size + " B";
        }
        if (s / FileChooser.sizeUnit < FileChooser.sizeUnit) {
            unit = "kb";
            s /= FileChooser.sizeUnit;
        } else if (s / FileChooser.sizeUnitSquared > 0 && s / FileChooser.sizeUnitSquared < FileChooser.sizeUnit) {
            unit = "mb";
            s /= FileChooser.sizeUnitSquared;
        } else {
            unit = "GB";
            s /= FileChooser.sizeUnitSquared * FileChooser.sizeUnit;
        }
        return df.format(s) + " " + unit;
    }

    public static File getFilesDirectory(Context context) {
        boolean ExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // The external cache is used when storage is mounted, otherwise the internal cache.
        File rootDir = ExternalStorageAvailable ? context.getExternalCacheDir() : context.getCacheDir();
        File directory = new File(rootDir, "Files");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    public static Point getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static int getThemeColor(Context context, int which) {
        TypedValue typedValue = new TypedValue();
        int[] attrs = new int[]{which};
        TypedArray array = context.obtainStyledAttributes(typedValue.data, attrs);
        // Falls back to Color.BLACK when the attribute has no color value.
        int result = array.getColor(0, Color.BLACK);
        // recycle returns the array to the framework, so it must come after the color is read.
        array.recycle();
        return result;
    }

    public static File getVoiceMessagesDirectory(Context context) {
        // getFilesDirectory creates the parent first, so this call creates both levels when
        // missing.
        File directory = new File(getFilesDirectory(context), "VoiceMsgs");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Combines hashes like Arrays.hashCode: start at 1, multiply by 31 and add each hash, with
     * null adding 0. Example: one argument a gives 31 + 97 = 128; no arguments give 1; overflow
     * wraps, and argument order changes the result.
     */
    public static int hashCombine(Object... args) {
        int hashCode = 1;
        for (final Object object : args) {
            if (object != null) {
                hashCode = hashCode * 31 + object.hashCode();
            } else {
                hashCode = hashCode * 31;
            }
        }
        return hashCode;
    }

    public static void showAlertDialog(Context context, FragmentManager fragmentManager, String content, int requestCode) {
        Bundle args = new Bundle();
        // The dialog gets a null title, the content text, and the platform yes and no labels for
        // its buttons.
        args.putString("DIALOG_BUILDER_TITLE", null);
        args.putString("DIALOG_CONTENT", content);
        args.putString("DIALOG_POSITIVE_BUTTON_CONTENT", context.getString(android.R.string.yes));
        args.putString("DIALOG_NEGATIVE_BUTTON_CONTENT", context.getString(android.R.string.no));
        // requestCode travels in the bundle under DIALOG_KEY.
        args.putInt("DIALOG_KEY", requestCode);
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(args);
        dialogFragment.setCancelable(true);
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentManager, "VTOUCHALERTDIALOGBUILDER");
    }

    public static void openAppSettings(Context context) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Points the intent at the system app-details screen for this app's own package.
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(i);
    }

    public static void showToast(Context context, String message) {
        // The whole body runs on the UI thread, and a null context makes it do nothing.
        TaskExecutor.runOnUiThread(() -> {
            if (context != null) {
                // From API 26 a custom layout is inflated and shown at the bottom, 24 dp above the
                // edge; older versions use the stock text toast.
                if (Build.VERSION.SDK_INT >= 26) {
                    Toast toast = new Toast(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View toastView = inflater.inflate(ResourceIdsA.toastLayout, null);
                    TextView toastMessage = toastView.findViewById(ResourceIds.toastText);
                    toastMessage.setText(message);
                    toast.setView(toastView);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, FileUtils.dpToPx(context, 24));
                    toast.show();
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
