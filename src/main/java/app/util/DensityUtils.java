package app.util;

import android.content.res.Resources;

public abstract class DensityUtils {

    /**
     * 将dp值转换为px值
     *
     * @param dpValue dp值
     * @return 像素值
     */
    public static int dpToPx(int dpValue) {
        //此方法不需要上下文
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round: 3 dp at density 2.625 gives 8.
        return (int) (dpValue * scale + 0.5f);
    }


}
