/*
 * Reads one page of device images from the MediaStore in a background task. Rows with a size of
 * zero are skipped, rows are ordered by descending id, and each page holds 30 rows starting at the
 * given offset. Each row becomes a MediaItem holding its id, a content Uri and, when available,
 * its file path. The page is then delivered to the task callback as a QueryResult.
 */
package app.media2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import app.contacts.BackgroundTask;

import app.media.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class ImageQueryLoader extends BackgroundTask {

    private final ContentResolver resolver;

    public ImageQueryLoader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    protected void execute(TaskParams taskParams) {
        // Any other TaskParams type fails this cast with a ClassCastException.
        QueryArgs params = (QueryArgs) taskParams;
        queryImages(params);
    }

    protected void queryImages(QueryArgs queryArgs) {
        Cursor cursor;
        // From Android R the limit, offset, sort and selection are passed as query-argument bundle
        // keys. Older versions put the limit and offset into the sort order text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle bundle = new Bundle();
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 30);
            bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, queryArgs.offset);
            bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.Media._ID});
            bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, MediaStore.Images.ImageColumns.SIZE+ " != ? ");
            bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{"0"});

            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{ MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA },
                    bundle, null
            );
        } else {
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{ MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA },
                    MediaStore.Images.ImageColumns.SIZE+ " != ? ",
                    new String[]{"0"},
                    MediaStore.MediaColumns._ID+ " DESC limit 30 offset "+ queryArgs.offset
            );
        }

        // A null cursor means no callback is made for this request.
        if (cursor != null) {
            List<MediaItem> mediaItems = new ArrayList<>(30);
            // An empty cursor still reports success, with an empty list.
            if (cursor.moveToFirst()) {
                do {
                    MediaItem mediaItem = new MediaItem();
                    Long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    mediaItem.setId(id);
                    // An id of 42 gives the external images content Uri with "/42" appended.
                    Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    mediaItem.setUri(uri);
                    // The DATA column may be unavailable, in which case the path stays unset.
                    if (cursor.getColumnIndex(MediaStore.MediaColumns.DATA) != -1) {
                        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        mediaItem.setPath(filePath);
                    }
                    mediaItems.add(mediaItem);
                } while (cursor.moveToNext());
            }
            // The cursor is closed only after the callback returns.
            getCallback().onSuccess(new QueryResult(mediaItems));
            cursor.close();
        }
    }

    public final static class QueryArgs implements TaskParams {
        /**
         * This is the number of matching rows to skip before the 30-row page starts.
         */
        private final int offset;

        public QueryArgs(int offset) {
            this.offset = offset;
        }
    }

    public final static class QueryResult implements TaskResult {
        private final List<MediaItem> images;

        QueryResult(List<MediaItem> images) {
            this.images = images;
        }

        public List<MediaItem> getImages() {
            return images;
        }
    }
}
