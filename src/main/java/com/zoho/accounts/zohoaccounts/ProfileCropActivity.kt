/*
 * Loads a profile photo from the "imageUrl" extra, using the current user's token, into a crop
 * view and returns the crop to the caller. Confirming puts the cropped bitmap and its coordinates
 * into the shared ImageCache singleton and finishes with RESULT_OK. Cancelling or a failed fetch
 * finishes with RESULT_CANCELED and leaves the cache untouched.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.cache.ImageCache
import photo.loader.PhotoLoader
import photo.loader.UploadError
import photo.loader.UploadRequest

class ProfileCropActivity : AppCompatActivity() {

    private val uploader = PhotoLoader()

    // Moves the root view out from under the system bars by applying their insets as margins.
    private fun applySystemBarInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // The cast requires the root's parent layout to give margin-capable params; any other type
        // throws ClassCastException.
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = insets.top
        params.leftMargin = insets.left
        params.bottomMargin = insets.bottom
        params.rightMargin = insets.right

        v.layoutParams = params
        // Consuming the insets stops them reaching child views, so the bar offset is applied once,
        // by the root's margins.
        return WindowInsetsCompat.CONSUMED
    }

    private fun onCropConfirmed(cropView: PhotoCropView, activity: ProfileCropActivity, view: View) {
        // With no bitmap yet, such as before the fetch completes, confirming returns early and the
        // activity stays open with no result set.
        ImageCache.getInstance().setBitmap(cropView.bitmap ?: return)
        ImageCache.getInstance().setCacheEntries(cropView.imageCoordinates)
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
    }

    private fun onCropCancelled(activity: ProfileCropActivity, view: View) {
        activity.setResult(Activity.RESULT_CANCELED, activity.intent)
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Drawing edge-to-edge is why the root needs the insets listener to keep content clear of
        // the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_profile_crop)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.profile_crop_root)!!) { v, windowInsets ->
            applySystemBarInsets(v, windowInsets)
        }
        val cropDone = findViewById<ImageView>(R.id.crop_done)!!
        val cropCancel = findViewById<ImageView>(R.id.crop_cancel)!!
        val cropView = findViewById<PhotoCropView>(R.id.photo_crop_view)!!

        // A missing extra, no signed-in user or a null token throws here and ends onCreate.
        val imgUrl = intent.getStringExtra("imageUrl")!!
        val token = IAMOAuth2SDK.getInstance(this).getCurrentUser()?.getToken()!!
        val request = UploadRequest(imgUrl, token)
        uploader.loadPhotoWithoutHeaders(this, request, object : PhotoLoader.PhotoFetchCallback {
            override fun onSuccess(fetchedBitmap: Bitmap, fromCache: Boolean) {
                // The bitmap is shown the same way whether or not it came from cache.
                cropView.setBitmap(fetchedBitmap)
            }

            override fun onFailure(error: UploadError) {
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        })
        cropDone.setOnClickListener { onCropConfirmed(cropView, this, it) }
        cropCancel.setOnClickListener { onCropCancelled(this, it) }
    }
}
