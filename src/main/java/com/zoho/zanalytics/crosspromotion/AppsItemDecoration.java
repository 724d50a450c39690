/*
 * Puts an 8 dp gap on the left, top and right of each promoted-app row, with no gap below.
 */
package com.zoho.zanalytics.crosspromotion;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space between the rows of the promoted apps. */
public class AppsItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Converts dp to pixels. At density 2.0 the gap is 16 px; at 1.33 it is 10.64, which the
        // cast truncates to 10.
        int space = (int) (8 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, 0);
    }
}
