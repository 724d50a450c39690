/*
 * Collects a feedback description and a set of user-picked files, shows each file as a card in a
 * one-column grid, and submits everything through a loader. Picking starts in the options menu,
 * which may first request storage permission, then opens a content picker. The picker's result
 * goes to IntentAttachmentTask, which turns each returned URI into an Attachment off the main
 * thread, and addAttachment then adds the Attachment both to the attachments list and to the grid.
 * Submitting checks the text and the network, then restarts loader 4, whose FeedbackSubmitTask
 * gets the stored description and the live attachments list; onLoadFinished closes the screen. The
 * attachments list and the loaderRunning flag are saved in the instance state so that the cards
 * and a running submit can be restored after the fragment is recreated.
 */
package com.zoho.vtouch.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import common.BlockingActionCallback;
import common.LayoutRes;
import common.LoginStrings;
import common.MenuRes;
import common.ViewIds;

public class FeedbackFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    /**
     * Describes one picked file: its display name, its URI (a provider URI or a local file), its
     * size in bytes (-1 while unknown) and its extension; it is Parcelable so the list can go into
     * the saved instance state.
     */
    public static class Attachment implements Parcelable {
        public String name;
        public Uri uri;
        public long size;
        public String extension;
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {

            // The write order is name, extension, size, then uri, and the Parcel constructor below
            // must read the fields back in exactly that order; uri must be non-null here because
            // toString is called on it.
            out.writeString(name);
            out.writeString(extension);
            out.writeLong(size);
            String uristring=uri.toString();
            out.writeString(uristring);
        }

        public Attachment(){
            super();
        }
        public Attachment(String name, Uri fileUri, long fileSize,
                String extension) {
            super();
            this.name = name;
            this.uri = fileUri;
            this.size = fileSize;
            this.extension = extension;
        }

        public static final Parcelable.Creator<Attachment> CREATOR
                = new Parcelable.Creator<Attachment>() {
            public Attachment createFromParcel(Parcel in) {
                return new Attachment(in);
            }

            public Attachment[] newArray(int size) {
                return new Attachment[size];
            }
        };

        /**
         * Reads the fields in the order writeToParcel wrote them and rebuilds the Uri from its
         * string form.
         */
        protected Attachment(Parcel in) {
            name = in.readString();
            extension = in.readString();
            size = in.readLong();
            uri = Uri.parse(in.readString());
        }
    }
    View rootView;
    private GridLayout attachmentGrid;
    private RelativeLayout attachmentSection;
    private TextView attachmentCountLabel;
    private TextView attachmentSizeLabel;
    private RelativeLayout screenshotContainer;

    private boolean loaderRunning = false;

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult to
     * recognise the storage permission answer.
     */
    private final int STORAGE_PERMISSION_REQUEST_CODE = 2;

    public int pendingPickType; //1 = image, 2 = any file
    /**
     * Reopens the picker chosen before the permission prompt: 1 opens the image picker and 2 opens
     * the any-file picker. onActivityResult does not look at the request code, so the code passed
     * here makes no difference to how the result is handled.
     */
    private void launchPickerForType(int type) {
        if(type == 1) {
            launchFilePicker("image/*", " Select File", 2);
        } else if(type == 2) {
            launchFilePicker("*/*", getResources().getString(LoginStrings.selectFileTitle), 1);
        }
    }

    /**
     * Keeps the attachment header in step with the list: with at least one entry it shows the grid
     * and the section and writes, for example, "Attachments ( 3 )"; with none it hides both and
     * clears the label.
     */
    private void updateAttachmentVisibility() {
        if(!attachments.isEmpty()) {
            attachmentGrid.setVisibility(View.VISIBLE);
            attachmentSection.setVisibility(View.VISIBLE);
            attachmentCountLabel.setText(String.format("%s ( %d )", getString(LoginStrings.attachments), attachments.size()));
            attachmentCountLabel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf"));
        } else {
            // hide everything, even grid and section
            attachmentGrid.setVisibility(View.GONE);
            attachmentSection.setVisibility(View.GONE);
            attachmentCountLabel.setText("");
        }
    }

    /**
     * Decodes the image behind uri at a size close to width x height, both converted with dpToPx,
     * and sets it on the view. The scale check compares the bitmap with the values as passed, not
     * the converted ones. Any failure, such as an unreadable stream, is only printed, and the view
     * keeps the icon it already had.
     */
    private void loadScaledImage(Uri uri, ImageView attachment, int width, int height)
    {
        try {
            ContentResolver cr = getActivity().getContentResolver();
            InputStream in = cr.openInputStream(uri);
            Bitmap finalBm = decodeSampledBitmap(in, app.util2.UiExtensionsKt.dpToPx(width), app.util2.UiExtensionsKt.dpToPx(height));

            if ( (finalBm != null ? finalBm.getWidth() : 0) > width || (finalBm != null ? finalBm.getHeight() : 0) > height ) {
                attachment.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            attachment.setImageBitmap(finalBm);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system details page for this app, where the user can grant a permission after
     * choosing not to be asked again.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        getContext().startActivity(intent);
    }

    /**
     * Builds an ACTION_GET_CONTENT intent that allows several selections and only offers openable
     * content of the given MIME type; the title argument is not used here. The request code comes
     * back in onActivityResult.
     */
    private void launchFilePicker(String mimeType, String title, int pickerIntent) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType(mimeType);

        startActivityForResult(intent, pickerIntent);
    }

    /**
     * Works out the power of the down-sampling factor from the bounds that a bounds-only decode
     * wrote into options. The ratio is taken on the shorter side, and 1 is returned when neither
     * side is larger than requested. Example: a 4000x3000 image with a 120x120 request is wider
     * than tall, so the result is round(3000/120) = 25; a 100x80 image with the same request
     * returns 1.
     */
    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if(width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }

        return inSampleSize;
    }

    /**
     * Reads the whole stream into memory, because BitmapFactory needs the bytes twice: once for
     * the bounds and once for the pixels. Returns null on any error, and always closes the stream.
     */
    public static Bitmap decodeSampledBitmap(InputStream in, int reqWidth, int reqHeight) {

        try {
            byte[] bytes = new byte[0];
            byte[] buf = new byte[1024];
            try {
                int k = -1;
                int length = 0;
                // The buffer grows to twice the total read so far whenever it is too small.
                // Example with 1024-byte reads: after the first read the length is 1024, so the
                // buffer becomes 2048 bytes; the second read fits at offset 1024; the third makes
                // the length 3072, so a 6144-byte buffer is made and the 2048 bytes already read
                // are copied over.
                while ((k = in.read(buf)) > -1) {
                    if (k == 0) continue;
                    length += k;
                    if (length > bytes.length) {
                        byte[] tmp = new byte[length * 2];
                        System.arraycopy(bytes, 0, tmp, 0, length - k);
                        bytes = tmp;
                        tmp = null;
                    }
                    System.arraycopy(buf, 0, bytes, length - k, k);
                }
                // First decode with inJustDecodeBounds=true to check dimensions
                final Options options = new Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, length, options);

                // Calculate inSampleSize
                if (reqWidth != 0 && reqHeight != 0) {
                    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                }

                // Decode bitmap with inSampleSize set
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap retVal = BitmapFactory.decodeByteArray(bytes, 0, length, options);
                return retVal;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bytes = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs the task on the shared thread pool instead of the serial default executor, so several
     * tasks started in a row do not wait for each other.
     */
    public static <P1, P2, P3> void executeAsync(AsyncTask<P1, P2, P3> asyncTask,
                                                 P1... params) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Turns a picker result into Attachments. A progress dialog is shown on the main thread, the
     * URIs are resolved in doInBackground, and in onPostExecute the dialog is dismissed and each
     * result is handed to addAttachment.
     */
    private class IntentAttachmentTask extends AsyncTask<String, Integer, ArrayList<Attachment> > {

        ProgressDialog progressDialog;

        int resultCode;
        Intent resultData;
        Context context;

        IntentAttachmentTask(int resultCode, Intent resultData, Context context) {
            this.resultCode = resultCode;
            this.resultData = resultData;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(getString(LoginStrings.loadingAttachments));
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        protected void handleProgress(Integer... values) {

        }

        @Override
        protected void onProgressUpdate(Integer ... values) {

            handleProgress(values);
        }

        /**
         * A multi-selection comes back as ClipData with one item per file, and a single pick comes
         * back only in getData. An entry can be null when resolving fails or when the scheme is
         * neither content nor file; addAttachment skips such entries.
         */
        protected ArrayList<Attachment> collectAttachments(String... params) {
            ArrayList<Attachment> attachments = new ArrayList<>();

            if(resultData.getClipData() != null) {

                ClipData clipData = resultData.getClipData();
                for(int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item   item            = clipData.getItemAt(i);
                    Uri             uri             = item.getUri();
                    String          scheme          = uri.getScheme();

                    Attachment a = resolveAttachment(uri, scheme, null);

                    attachments.add(a);
                }

            } else if(resultData.getData() != null) {

                Uri uri = resultData.getData();
                String scheme = uri.getScheme();

                Attachment a = resolveAttachment(uri, scheme, null);
                attachments.add(a);
            }

            return attachments;
        }

        protected void addLoadedAttachments(ArrayList<Attachment> result) {

            progressDialog.dismiss();

            for(Attachment attachment : result) {
                FeedbackFragment.this.addAttachment(attachment);
            }
        }

        @Override
        protected ArrayList<Attachment> doInBackground(String... params) {
           return collectAttachments(params);
        }

        @Override
        protected void onPostExecute(ArrayList<Attachment> result) {
            addLoadedAttachments(result);
        }
    }

    /**
     * Picks the resolver by URI scheme, and returns null for any scheme other than "content" or
     * "file". name replaces the file's own name, and only the file path uses it.
     */
    private Attachment resolveAttachment(Uri uri, String scheme, String name) {
        if(scheme.equals("content")) {
            return resolveContentUri(uri);
        } else if(scheme.equals("file")) {
            return resolveFileUri(uri, name);
        }
        return null;
    }

    /**
     * Builds an Attachment for a content provider URI. The extension comes from the provider's
     * MIME type, and is "" when the type has no known mapping. The name and size come from a
     * DISPLAY_NAME/SIZE query. If the query throws, null is returned, and addAttachment then
     * ignores the pick.
     */
    private Attachment resolveContentUri(Uri uri) {

        String      fileName        = null;
        long        fileSize        = -1;


        ContentResolver cr = getActivity().getContentResolver();

        String mimeType                 = cr.getType(uri);

        Attachment a = new Attachment();
        a.name = fileName;
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        a.extension = extension == null ? "" : extension;
        a.size = -1;
        a.uri = uri;

        Cursor returnCursor = null;
        // fileSize starts at -1 and is never changed, so the query runs on every call.
        if(fileSize == -1 || a.name == null) {
            try {
                returnCursor = cr.query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE}, null, null, null);
            } catch (Exception e) {
                return null;
            }
            if(returnCursor != null && returnCursor.moveToFirst()) {
                try {
                    if(a.extension == null) {
                        if (returnCursor.getString(0) != null && returnCursor.getString(0).lastIndexOf(".") < returnCursor.getString(0).length() && returnCursor.getString(0).lastIndexOf(".") != -1)
                            a.extension = returnCursor.getString(0).substring(returnCursor.getString(0).lastIndexOf("."), returnCursor.getString(0).length());
                        else
                            a.extension = "";
                    }
                    if (a.name == null) {
                        a.name = returnCursor.getString(0);
                        int index = a.name != null ? a.name.lastIndexOf(".") : -1;
                        if (index >= 0) {
                            a.name.substring(0, index);
                        }
                    }
                    // When the provider reports no positive size, the content is copied into
                    // FeedbackPaths.attachmentsDir. The attachment then points at the local
                    // copy, and its length becomes the size.
                    if (a.size == -1) {
                        long size = returnCursor.getLong(1);
                        if (size > 0) {
                            a.size = size;
                        } else {
                            // Size unknown: copy the content into a local file to measure it
                            FileOutputStream out = null;
                            InputStream in = null;
                            try {

                                in = getActivity().getContentResolver().openInputStream(uri);

                                int read = 0;
                                byte[] bytes = new byte[1024];
                                // Only the last path part of the display name is used, and the
                                // directory string is joined to it by plain concatenation, so
                                // FeedbackPaths.attachmentsDir must end with a path separator. A
                                // failed copy is only printed; the size then stays -1 and the uri
                                // still points at the provider.
                                File f = new File(FeedbackPaths.attachmentsDir + new File(a.name).getName());
                                out = new FileOutputStream(f);
                                while ((read = in != null ? in.read(bytes) : -1) != -1) {
                                    out.write(bytes, 0, read);
                                }

                                a.uri = Uri.fromFile(f);
                                a.size = f.length();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (Exception e) {
                                    }
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    // The cursor is closed whether or not reading the columns or copying the data
                    // threw.
                    returnCursor.close();
                }
            } else if (returnCursor != null) {
                returnCursor.close();
            }
        }

        // When the provider gave no display name, the last segment of the URI path is used as the
        // name, so that addAttachment, which needs a non-empty name, accepts the attachment.
        if(a.name == null) {
            a.name = uri.getLastPathSegment();
        }

        return a;
    }

    private Attachment resolveFileUri(Uri uri, String altName) {
        try {
            File file = new File(new URI(uri.toString()));
            String fileName = file.getName();
            if (altName != null) {
                fileName = altName;
            }
            int lastDot = fileName.lastIndexOf(".") != -1 ? fileName.lastIndexOf(".") : fileName.length();
            String fileExt = fileName.substring(lastDot, fileName.length());
            long fileSize = file.length();

            return new Attachment(fileName, uri, fileSize, fileExt);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Submitting needs the configured reporter to have an email address; submitFeedback shows a
     * "no account" toast when it does not.
     */
    private boolean isFeedbackReady() {

          return support.FeedbackConfig.getReporter().email() != null;

    }

    /**
     * Uses decimal units (1000, not 1024) and at most two fraction digits. Examples: 500 bytes
     * gives "0.5 KB"; 2,500,000 bytes is 2500 KB, which is not under 1000, so it gives "2.5 MB".
     * Anything above 20 MB comes back as the plain byte count, for example "30000000".
     */
    public String formatFileSize(long fileSize)
    {
        DecimalFormat df                 = new DecimalFormat();

        df.setMaximumFractionDigits(2);
        df.setMaximumIntegerDigits(5);
        // fileSize is converted into KB
        double size = (double) fileSize / 1000;
        if (size < 1000) {
            return df.format(size) + " KB";
        }

        // fileSize is converted into MB
        size = (double) fileSize / 1000000d;
        if((size <= 20) && (size >= 1)) {

            return df.format(size) + " MB";
        }

        return fileSize +"";
    }
    String description;
    private EditText descriptionInput;

    /**
     * Re-reads the description from the view and stores it in the description field, which
     * onCreateLoader later passes on, so this must run before submitFeedback. A description that
     * is blank or only whitespace, and a missing network, each show a short Snackbar (-1 is
     * LENGTH_SHORT) instead of submitting.
     */
    public void validateAndSubmit() {
        descriptionInput = rootView.findViewById(ViewIds.description);
        description = descriptionInput.getText().toString();

        int validationError = LoginStrings.descriptionRequired;

        if(!description.trim().equals("")) {
            if(com.zoho.apptics.core.UtilsKt.isNetworkConnected(getActivity())) {
                submitFeedback();
            } else {
                com.google.android.material.snackbar.Snackbar.make(getView(), getString(LoginStrings.noNetwork), -1).show();
            }
        } else {
            com.google.android.material.snackbar.Snackbar.make(getView(), getString(validationError), -1).show();
        }
    }


    ProgressDialog progressDialog;

    /**
     * Creates a busy dialog that the user cannot cancel, and keeps it in the field so that
     * onLoadFinished can dismiss it when the submit ends.
     */
    public Dialog createProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(LoginStrings.submitting));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    View.OnClickListener onAttachmentRemoveClicked = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            removeAttachment(view);
        }
    };

    View.OnClickListener onHelpClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            host.onHelpClicked();
        }
    };

    View.OnClickListener onDiagnosticsClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            host.onDiagnosticsClicked();
        }
    };

    /**
     * The clicked view is the remove button inside a card. Its parent is the card, and with
     * itemHasWrapper the card sits one level higher. The list entry is found by the name shown on
     * the card, so when two attachments share a name the first one in the list is removed. The
     * header count comes from the grid's child count, which is already lower by one at that point.
     */
    public void removeAttachment(View view) {
        View                attachmentView      = (View) view.getParent();

        if(itemHasWrapper) {
            attachmentView = (View) attachmentView.getParent();
        }

        attachmentGrid.removeView(attachmentView);

        TextView tv = attachmentView.findViewById(ViewIds.attachmentName);
        int 				i							= 0;
        String 				attachmentName 				= tv.getText().toString();
        while(!attachmentName.equals(attachments.get(i).name))
        {
            i++;
        }

        attachments.remove(i);

        if(attachmentGrid.getChildCount() == 0) {
            attachmentCountLabel.setVisibility(View.GONE);
        }

        String countString= Integer.toString(attachmentGrid.getChildCount());

        String text = getResources().getString(LoginStrings.attachments) + " " + "(" + countString + ")";

        TextView attachmentCount		= rootView.findViewById(ViewIds.attachmentCount);
        attachmentCount.setText(text);
        this.attachmentCount = attachmentGrid.getChildCount();
    }

    /**
     * Runs when FeedbackSubmitTask returns. The dismiss sits in a try block because after the
     * fragment is recreated the progressDialog field can be null. A non-null result is shown as a
     * toast, and the host activity is then finished in every case.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loaderRunning = false;
        try {
            progressDialog.dismiss();
            progressDialog = null;
        } catch(Exception e) {
            e.printStackTrace();
        }
        if(data!=null){
            app.util2.ToastUtilsKt.showToast(getContext(), data.toString());
        }
        getActivity().finish();
    }

    /**
     * When the logs switch is on and the reporter has a cache directory, that directory's file URI
     * is added to the list under the name "debug_logs.txt". The loader then gets only the
     * diagnostics choice in its Bundle; the description and the list reach it through
     * onCreateLoader.
     */
    public void submitFeedback() {

        if(!isFeedbackReady()) {

            String show=getContext().getResources().getString(LoginStrings.noAccount);

            app.util2.ToastUtilsKt.showToast(getContext(), show);

        } else {
            if(includeLogsSwitch.isChecked() && support.FeedbackConfig.getReporter().getCacheDirectory() != null) {
                Uri uri = Uri.fromFile(support.FeedbackConfig.getReporter().getCacheDirectory());
                String scheme = uri.getScheme();

                Attachment attachment = resolveAttachment(uri, scheme, "debug_logs.txt");

                if (attachment != null && !attachment.name.equals("")) {
                    attachments.add(new Attachment(attachment.name, attachment.uri, attachment.size, attachment.extension));
                }
            }
                createProgressDialog().show();
                Bundle data = new Bundle();
                data.putBoolean("isUserPermitToSendDiagnosisDetails",includeDiagnosticsSwitch.isChecked());
                // Loader id 4 is the same id that onActivityCreated uses to reconnect to a running
                // submit after recreation. restartLoader replaces any earlier loader with that id,
                // and forceLoad starts it.
                getLoaderManager().restartLoader(4, data, this).forceLoad();
        }
    }

    SwitchCompat includeDiagnosticsSwitch;
    SwitchCompat includeLogsSwitch;
    private RelativeLayout logsContainer;
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        loaderRunning = true;

        return new FeedbackSubmitTask(getContext(), args, this.description, attachments);
    }
    /**
     * Holds the attachments in the order they were added, and matches the grid's cards one to one;
     * removeAttachment keeps the two in step.
     */
    ArrayList<Attachment> attachments					= new ArrayList<Attachment>();

    /**
     * Tells how deep the card's root view is below the remove button's parent; it is read by
     * removeAttachment and addAttachmentView.
     */
    boolean itemHasWrapper = true;

    /**
     * Ignores a null attachment or one with an empty name, stores a copy in the list, and then
     * builds its card.
     */
    public void addAttachment(Attachment attachment) {
        if(attachment == null || attachment.name.equals("")) {
            return;
        }

        attachments.add(new Attachment(attachment.name, attachment.uri, attachment.size,  attachment.extension));

        addAttachmentView(attachment.name, attachment.size, attachment.extension, attachment.uri);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    View attachmentItemView;
    View attachmentRemoveButton;

    /**
     * Builds one card without touching the list, which is why onCreateView can call it to rebuild
     * cards for entries already stored.
     */
    public void addAttachmentView(String name, Long size, String ext, Uri attachmentUri) {
        attachmentGrid.setVisibility(View.VISIBLE);
        attachmentCountLabel.setVisibility(View.VISIBLE);

        // The view is inflated with the grid as its parent but not attached, so it gets
        // GridLayout.LayoutParams, and the cast further down relies on this.
        attachmentItemView = LayoutInflater.from(getActivity()).inflate(LayoutRes.attachmentItem,
                attachmentGrid, false);


        // Image files get a decoded thumbnail; other files keep the category icon picked from the
        // file name.
        String 				fileMimeType 		= app.util2.ImageUtil.getMimeTypeFromFileName(name);

        ImageView			attachment 			= attachmentItemView.findViewById(ViewIds.attachmentIcon);
        attachment.setImageResource(app.util2.ImageUtil.getFileCategory(name));

        if(itemHasWrapper) {
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams) attachmentItemView.getLayoutParams();
            lp.width = GridLayout.LayoutParams.WRAP_CONTENT;
            lp.height = GridLayout.LayoutParams.WRAP_CONTENT;

            attachmentItemView.setLayoutParams(lp);
            if(fileMimeType!=null&&fileMimeType.contains("image")){

                attachment.setScaleType(ImageView.ScaleType.FIT_XY);
                // 40 is passed through UiExtensionsKt.dpToPx inside loadScaledImage before
                // decoding.
                loadScaledImage(attachmentUri, attachment, 40, 40);

            } else {
                attachment.setScaleType(ImageView.ScaleType.FIT_XY);
                attachment.setImageResource(app.util2.ImageUtil.getFileCategory(name));
            }
        } else {
            if(fileMimeType!=null&&fileMimeType.contains("image")){

                loadScaledImage(attachmentUri, attachment, 40, 40);
            }
        }

        attachmentGrid.addView(attachmentItemView);



        attachmentRemoveButton 				= 	attachmentItemView.findViewById(ViewIds.attachmentRemove);
        attachmentRemoveButton.setOnClickListener(onAttachmentRemoveClicked);

        String countString= Integer.toString(attachmentGrid.getChildCount());

        String text = getResources().getString(LoginStrings.attachments) + " " + "(" + countString + ")";

        attachmentCountLabel.setText(text);



        TextView 			fileNameTxt 		= (TextView)  attachmentItemView.findViewById(ViewIds.attachmentName);
        attachmentSizeLabel					= attachmentItemView.findViewById(ViewIds.attachmentSize);

        String sizeLabel = formatFileSize(size);
        attachmentSizeLabel.setText(sizeLabel);
        fileNameTxt.setText(name);

        // attachmentCount records the number of cards after this one is added.
        this.attachmentCount = attachmentGrid.getChildCount();

        updateAttachmentVisibility();
    }
    /**
     * When a submit was running before the fragment was recreated, initLoader with the same id 4
     * reconnects to the existing loader instead of starting a new one, and its result still goes
     * to onLoadFinished.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(savedInstanceState != null) {
            loaderRunning = savedInstanceState.getBoolean("isLoaderRunning");
            if(loaderRunning) {
                getLoaderManager().initLoader(4, null, this);
            }
        }
        descriptionInput.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode == Activity.RESULT_OK) {
            // Every RESULT_OK result is treated as a file pick whatever its request code, and is
            // resolved off the main thread.
            executeAsync(new IntentAttachmentTask(resultCode, resultData, getActivity()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuRes.feedbackMenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The hosting activity must implement FeedbackHost, or this cast throws; the help and
        // diagnostics clicks go to it.
        host = (FeedbackHost) getActivity();
        rootView = inflater.inflate(LayoutRes.feedbackLayout, container, false);

        attachmentGrid = rootView.findViewById(ViewIds.attachmentGrid);

        attachmentSection 								= rootView.findViewById(ViewIds.attachmentSection);

        attachmentCountLabel 							= rootView.findViewById(ViewIds.attachmentCount);

        descriptionInput = rootView.findViewById(ViewIds.description);

        diagnosticsButton = (TextView)  rootView.findViewById(ViewIds.diagnostics);
        helpButton = rootView.findViewById(ViewIds.help);
        screenshotContainer             =(RelativeLayout)rootView.findViewById(ViewIds.screenshotContainer);
        includeLogsSwitch =(SwitchCompat)rootView.findViewById(ViewIds.includeLogs);
        includeDiagnosticsSwitch = rootView.findViewById(ViewIds.includeDiagnostics);
        logsContainer=(RelativeLayout)rootView.findViewById(ViewIds.logsContainer);

        // When the reporter is not locked, the description field gets a BlockingActionCallback as
        // its text-selection action mode.
        if (!support.FeedbackConfig.getReporter().isLocked()) {
            descriptionInput.setCustomSelectionActionModeCallback(new BlockingActionCallback());
        }
        if(support.FeedbackConfig.getReporter().getCacheDirectory()==null){
            screenshotContainer.setVisibility(View.GONE);
        }
        if(!support.FeedbackConfig.getReporter().isReportEnabled()){
            logsContainer.setVisibility(View.GONE);
        }



        diagnosticsButton.setOnClickListener(onDiagnosticsClicked);
        helpButton.setOnClickListener(onHelpClicked);

        attachmentGrid.setColumnCount(1);

        // Cards are rebuilt either from a list that survived on this same instance or, when the
        // list is empty, from the saved instance state. The loop goes from the last entry to the
        // first, and it uses addAttachmentView so that no entry is added to the list twice.
        if(savedInstanceState != null || attachments.size() != 0) {
            if(attachments.size() == 0) {
                attachments = savedInstanceState.getParcelableArrayList("attachmentList");
            }

            for(int i = (attachments != null ?attachments.size():0)-1;i!=-1;i--){

                addAttachmentView(attachments != null ? attachments.get(i).name : null, attachments.get(i).size, attachments.get(i).extension, attachments.get(i).uri);
            }
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == ViewIds.menuSubmit) {
            validateAndSubmit();
            return true;
        } else if(id == ViewIds.menuAttachImage) {
            // Write-storage permission is only requested below API 33. pendingPickType records
            // which picker to open once the answer arrives.
            if(ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                pendingPickType = 1;
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
            } else {
                launchFilePicker("image/*", getResources().getString(LoginStrings.selectFileTitle ), 1);
            }
        } else if(id == ViewIds.menuAttachFile || (!support.FeedbackConfig.getReporter().canAttachFile() && id == ViewIds.menuAttachAny)) {
            if(ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                pendingPickType = 2;
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
            } else {
                launchFilePicker("*/*", " Select File", 2);
            }
        }

        // Returns true for every item, so no menu click is passed on to the activity.
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // When the reporter cannot attach files, the image and file items are hidden every time
        // the menu is prepared.
        if(!support.FeedbackConfig.getReporter().canAttachFile()) {
            menu.findItem(ViewIds.menuAttachImage).setVisible(false);
            menu.findItem(ViewIds.menuAttachFile).setVisible(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result with no grants, which happens when the request is cancelled, is ignored. A
        // grant reopens the picker that was pending, and a pendingPickType other than 1 is treated
        // as 2.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingPickType == 1) {
                    launchPickerForType(1);
                } else {
                    launchPickerForType(2);
                }
            } else {
                // When Android still offers a rationale, the user only denied this time, so a
                // toast explains it. Otherwise the app's settings page is opened, because asking
                // again would not show a prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    app.util2.ToastUtilsKt.showToast(getContext(), getString(LoginStrings.storagePermissionDenied));
                } else {
                    openAppSettings();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Attachment is Parcelable so the whole list can be stored here; onCreateView reads it
        // back under the same key.
        outState.putParcelableArrayList("attachmentList", attachments);
        outState.putBoolean("isLoaderRunning", loaderRunning);
        super.onSaveInstanceState(outState);
    }
    TextView diagnosticsButton;
    TextView helpButton;

    int attachmentCount							= 0;
    FeedbackHost host;
    /**
     * The activity that hosts this fragment must implement this interface; the two text buttons
     * forward their clicks to it.
     */
    interface FeedbackHost {

        public void onDiagnosticsClicked();
        public void onHelpClicked();

    }

}
