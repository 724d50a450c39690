/*
 * Shows a list of promoted apps fetched through AppRepository and loads their icons through two
 * caches: an in-memory LruCache measured in kilobytes and a DiskLruCache under the app's cache
 * directory, opened through the repository's executor. Icon loaders check disk, then download,
 * store the result in both caches and pass the bitmap to a Handler tagged with its key. Tapping an
 * app launches it or opens its store page, then records the click in the background. Disk-cache
 * access is serialized on diskCacheLock, and onStop closes the disk cache and empties the memory
 * cache.
 */
package com.zoho.zanalytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.disklrucache.DiskLruCache;
import com.zoho.zanalytics.crosspromotion.AppsItemDecoration;
import com.zoho.zanalytics.crosspromotion.CrossPromotionAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AppticsCrossPromotionActivity extends AppCompatActivity {

    /**
     * Keys are icon tags; the capacity and the entry sizes are both in kilobytes, see initCaches.
     */
    private LruCache<String, Bitmap> memoryCache;
    private DiskLruCache diskCache;
    /**
     * readDiskBitmap waits on diskCacheLock while this is true; the opener in initCaches sets it
     * to false once the cache is open.
     */
    private boolean diskCacheLoading = false;
    private final Object diskCacheLock = new Object();
    AppRepository repository = AppRepository.getInstance();

    /**
     * Puts the bitmap in memory only if the tag is absent there, then, under the lock, writes it
     * as PNG to disk if the disk cache is open and has no entry for the tag; disk errors are
     * logged, not rethrown, so the memory copy stays.
     */
    private void cacheBitmap(String tag, Bitmap bitmap){
        if (getMemoryBitmap(tag) == null) {
            memoryCache.put(tag, bitmap);
        }

        synchronized (diskCacheLock) {
            try {
                if (diskCache != null && diskCache.get(tag) == null) {
                    final DiskLruCache.Editor editor = diskCache.edit(tag);
                    final ByteArrayOutputStream os = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    byte[] array = os.toByteArray();
                    editor.newOutputStream(0).write(array);
                    editor.commit();
                }
            } catch (Exception e) {
                AnalyticsLogger.logException(e);
            }
        }
    }

    /**
     * Returns null when the disk cache is not open, when the tag has no snapshot, or when reading
     * throws; decoding happens while the lock is held, so it cannot overlap a write from
     * cacheBitmap.
     */
    private Bitmap readDiskBitmap(String tag){

        synchronized (diskCacheLock) {
            while (diskCacheLoading) {
                try {
                    diskCacheLock.wait();
                } catch (InterruptedException e) {
                }
            }
            if (diskCache != null) {
                try {

                    DiskLruCache.Snapshot snapshot = diskCache.get(tag);
                    if (snapshot != null) {
                        return BitmapFactory.decodeStream(snapshot.getInputStream(0));
                    }

                } catch (Exception e) {
                    AnalyticsLogger.logException(e);
                }
                return null;
            } else {
                return null;
            }
        }
    }

    private void initCaches(Context context){
        // Memory budget in kilobytes is a tenth of the heap limit; for example, a 256 MB limit
        // gives 268435456 / 1024 / 10 = 26214 KB.
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024) / 10;
        memoryCache = new LruCache<String, Bitmap>(memClass) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are sized in kilobytes to match the capacity; a 100x100 ARGB_8888 icon
                // of 40000 bytes counts as 40000 / 1024 = 39.
                return bitmap.getByteCount() / 1024;
            }
        };
        final File iconDir = new File(context.getCacheDir(), "appicons");
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (diskCacheLock) {
                    try {
                        // App version 1, one value per entry and a limit of 5 * 1024 * 1024 bytes;
                        // if opening throws, diskCache stays null and disk reads and writes are
                        // skipped.
                        diskCache = DiskLruCache.open(iconDir, 1, 1, 5242880L);
                        diskCacheLoading = false;
                    } catch (Exception e) {
                    }
                }
            }
        };
        // Until this task has run, diskCache can still be null, and icon lookups then fall through
        // to downloading.
        repository.execute(runnable);
    }

    /**
     * Targets an activity from the com.android.vending package among those handling the market
     * URI; if none matches, or a step throws before marketFound is set, the finally block opens
     * the web store page instead.
     */
    private void  openInPlayStore(String packageName) {
        boolean marketFound = false;
        try {
            // find all applications able to handle the market intent
            final Intent otherApps = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            final List<ResolveInfo> otherAppsList = getPackageManager().queryIntentActivities(otherApps, 0);
            for (ResolveInfo otherApp : otherAppsList) {
                // look for Google Play application
                if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                    final ActivityInfo otherAppActivity = otherApp.activityInfo;
                    final ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
                    otherApps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    otherApps.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    otherApps.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    otherApps.setComponent(componentName);
                    startActivity(otherApps);
                    marketFound = true;
                    break;

                }
            }
        } catch (Exception e) {
            AnalyticsLogger.logException(e);
        } finally {
            // if Google Play was not found for some reason, use the default Intent
            if (!marketFound) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    private void setupToolbar(androidx.appcompat.app.ActionBar actionBar) {
        actionBar.setTitle(R.string.cross_promotion_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // A missing 'theme' extra or a value of -1 keeps the manifest theme; setTheme has to run
        // before setContentView to affect the inflated views.
        int themeId=intent.getIntExtra("theme",-1);
        if(themeId!=-1){
            setTheme(themeId);
        }
        setContentView(R.layout.activity_apptics_cross_promotion);
        final RecyclerView recyclerView = findViewById(R.id.apps_list);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        final ProgressBar progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);


        // The theme's own action bar is used when it exists and the layout toolbar is hidden;
        // otherwise the layout toolbar is installed, so setupToolbar below receives a non-null
        // bar.
        if (getSupportActionBar() != null) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
        }

        setupToolbar(getSupportActionBar());

        initCaches(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new AppsItemDecoration());

        // reuse the loaded apps after a restore, otherwise fetch them again
        (savedInstanceState == null || repository.promotionApps.getValue() == null || repository.promotionApps.getValue().getApps().size() <= 0
                ? repository.fetchApps() : repository.promotionApps)
                .observe(this, new androidx.lifecycle.Observer<AppRepository.PromotionApps>() {
            // Each emission hides the progress bar; the first one creates the adapter and later
            // ones pass the new list to updateApps on the same adapter.
            @Override
            public void onChanged(AppRepository.PromotionApps promotionApps) {
                progressBar.setVisibility(View.GONE);
                if(recyclerView.getAdapter()!=null) {
                    ((CrossPromotionAdapter) recyclerView.getAdapter()).updateApps(promotionApps);
                }else{
                    recyclerView.setAdapter(new CrossPromotionAdapter(AppticsCrossPromotionActivity.this,promotionApps));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // Returns true for every item, so any selection is consumed here; only Home finishes the
        // activity.
        if (itemID == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onStop() {
        // Pairs with initCaches in onCreate; evictAll also drops the in-memory icons, so a stopped
        // activity keeps no cached bitmaps.
        if(diskCache!=null) {
            try {
                diskCache.close();
            } catch (IOException e) {
                AnalyticsLogger.logException(e);
            }
        }
        memoryCache.evictAll();
        super.onStop();
    }

    /**
     * Returns null when the tag is not in memory, including after onStop has evicted everything.
     */
    public Bitmap getMemoryBitmap(String tag) {
        return memoryCache.get(tag);
    }
    /**
     * The returned task reads the disk cache, downloads the URL on a miss, caches the result and
     * posts a Message with what 1, the tag under 'tag' in its data and the bitmap as obj; any
     * exception is logged and no message is sent.
     */
    public Runnable createIconLoader(final String url,final String tag,final Handler handler){

        final Runnable iconLoader = new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bmp=readDiskBitmap(tag);
                    if (bmp == null) {
                        URL bmpurl = new URL(url);
                        HttpURLConnection con = (HttpURLConnection) bmpurl.openConnection();
                        con.setDoInput(true);
                        con.connect();
                        bmp = BitmapFactory.decodeStream(con.getInputStream());
                    }
                    // A disk hit also passes through here, which puts it back into the memory
                    // cache; its disk write is skipped because the tag already has an entry.
                    cacheBitmap(tag,bmp);
                    if (bmp != null) {
                        Message message = new Message();
                        message.what = 1;
                        Bundle bun = new Bundle();
                        bun.putString("tag", tag);
                        message.setData(bun);
                        message.obj = bmp;
                        handler.sendMessage(message);
                    }
                }catch(Exception e){
                    AnalyticsLogger.logException(e);
                }

            }
        };
        return iconLoader;
    }
    /**
     * An installed app starts through its launch intent and falls back to the store page when the
     * package has none; exceptions while launching are dropped. The click is tracked by tag in the
     * background either way.
     */
    public void launchApp(final String tag,String packageName,boolean isInstalled){
        if(isInstalled) {
            try {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(launchIntent);
                }else{
                    openInPlayStore(packageName);
                }
            } catch (Exception e) {
            }
        }else{
            openInPlayStore(packageName);
        }
        runInBackground(new Runnable() {
            @Override
            public void run() {
                try{
                    AppticsTracker.INSTANCE.trackClick(tag);
                } catch (Exception e) {
                    AnalyticsLogger.logException(e);
                }

            }
        });

    }
    /**
     * Uses the same repository executor that opens the disk cache.
     */
    public void runInBackground(Runnable runnable){
        repository.execute(runnable);
    }
}
