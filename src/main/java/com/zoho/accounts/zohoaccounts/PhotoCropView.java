package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.HashMap;

/**
 * Shows a photo filling a square and crops its centre square: getBitmap gives the crop, and
 * getImageCoordinates its place in the photo (x, y, width, height in pixels).
 */
public class PhotoCropView extends AppCompatImageView {
    private Bitmap source;
    private final HashMap<String, Integer> imageCoordinates = new HashMap<>();

    public PhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBitmap(Bitmap bitmap) {
        source = bitmap;
        setImageBitmap(bitmap);
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        imageCoordinates.put("x", (bitmap.getWidth() - size) / 2);
        imageCoordinates.put("y", (bitmap.getHeight() - size) / 2);
        imageCoordinates.put("width", size);
        imageCoordinates.put("height", size);
    }

    /** The cropped square, or null before a photo is set. */
    public Bitmap getBitmap() {
        if (source == null) {
            return null;
        }
        return Bitmap.createBitmap(source, imageCoordinates.get("x"), imageCoordinates.get("y"),
                imageCoordinates.get("width"), imageCoordinates.get("height"));
    }

    public HashMap<String, Integer> getImageCoordinates() {
        return imageCoordinates;
    }
}
