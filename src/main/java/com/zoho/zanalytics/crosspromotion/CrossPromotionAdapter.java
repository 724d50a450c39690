/*
 * Lists the promoted apps as rows built in code, each a 48 dp icon followed by the app's name.
 * Binding tags each icon view with the app's tag and shows the activity's memory-cached bitmap, or
 * nothing. When nothing is cached and the app has an icon URL, binding asks the activity to load
 * the icon in the background with iconHandler. iconHandler runs on the main looper and takes
 * messages with what 1, the tag in the bundle and the bitmap as obj. It finds the icon view by
 * that tag in the attached RecyclerView. A tap passes the app's tag, its package, and whether the
 * package has a launch intent to the activity's launchApp.
 */
package com.zoho.zanalytics.crosspromotion;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zanalytics.AppRepository;
import com.zoho.zanalytics.AppticsCrossPromotionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a promoted app: its icon (from the screen's caches, else loaded in the background) and
 * its name; a tap opens the app, or its store page when it is not installed.
 */
public class CrossPromotionAdapter extends RecyclerView.Adapter<CrossPromotionAdapter.Holder> {
    private final AppticsCrossPromotionActivity activity;
    /**
     * The adapter keeps its own list of references. Only the constructor and updateApps fill it,
     * so later changes to a PromotionApps list do not show until updateApps runs.
     */
    private final List<AppRepository.App> apps = new ArrayList<>();
    private final Handler iconHandler;
    /**
     * Stays null until the adapter is attached. An icon that arrives while it is null is dropped.
     */
    private RecyclerView recyclerView;

    public CrossPromotionAdapter(AppticsCrossPromotionActivity activity, AppRepository.PromotionApps promotionApps) {
        this.activity = activity;
        apps.addAll(promotionApps.getApps());
        // what 1: a loaded icon, for the row whose tag the bundle names.
        iconHandler = new Handler(Looper.getMainLooper(), message -> {
            // Messages with any other what are consumed unread, since the callback returns true
            // for every message.
            if (message.what == 1 && recyclerView != null) {
                // The view is looked up by tag rather than held by reference. If the row has since
                // been rebound to another app, its tag has changed and the bitmap goes nowhere.
                ImageView icon = recyclerView.findViewWithTag(message.getData().getString("tag"));
                // Null when no attached view carries that tag any more, for example after the row
                // was rebound.
                if (icon != null) {
                    icon.setImageBitmap((Bitmap) message.obj);
                }
            }
            return true;
        });
    }

    public void updateApps(AppRepository.PromotionApps promotionApps) {
        apps.clear();
        apps.addAll(promotionApps.getApps());
        // Refreshes the whole list, with no per-item changes reported.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only the most recently attached RecyclerView is kept.
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 48 dp in pixels, for example 96 at density 2.0. The name's left padding is a third of
        // that, so 32.
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(parent.getContext());
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setPadding(size / 3, 0, 0, 0);
        row.addView(name);
        return new Holder(row, icon, name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final AppRepository.App app = apps.get(position);
        holder.name.setText(app.name);
        // The tag must be set before any load starts, because iconHandler finds this view by it.
        holder.icon.setTag(app.tag);
        Bitmap cached = activity.getMemoryBitmap(app.tag);
        // Setting null clears the bitmap left over from the row's previous app while the new icon
        // loads.
        holder.icon.setImageBitmap(cached);
        // No load is started for an empty URL; such a row keeps an empty icon.
        if (cached == null && !app.iconUrl.isEmpty()) {
            activity.runInBackground(activity.createIconLoader(app.iconUrl, app.tag, iconHandler));
        }
        // Whether the app is installed is checked when the row is tapped, not when it is bound, so
        // an app installed while the list is showing opens directly.
        holder.itemView.setOnClickListener(view -> activity.launchApp(app.tag, app.packageName,
                activity.getPackageManager().getLaunchIntentForPackage(app.packageName) != null));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(LinearLayout row, ImageView icon, TextView name) {
            super(row);
            this.icon = icon;
            this.name = name;
        }
    }
}
