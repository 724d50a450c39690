/*
 * A ViewPager adapter with one page per OnboardingPage constant: instantiateItem inflates the
 * given layout, fills it from the constant at that position and adds its root to the container,
 * and destroyItem removes that same root. The binding for position 0 is kept so stopLogoAnimation
 * can cancel its animation later.
 */
package app.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import app.databinding.LottieEmptyBinding;
import app.util2.ViewUtilsKt;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * Binding of the most recently instantiated page 0; it stays null until that page is created
     * and is not cleared by destroyItem.
     */
    private LottieEmptyBinding logoBinding;

    public OnboardingPagerAdapter(Context context, int layoutId) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return OnboardingPage.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // instantiateItem returns the root view itself as the page key, so a view belongs to a
        // page exactly when it is that key.
        return Intrinsics.areEqual(view, object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // position indexes values() directly, so it must lie between 0 and getCount() - 1.
        OnboardingPage currentItem = OnboardingPage.values()[position];
        // Inflated with attachToParent false; the root is added exactly once by the explicit
        // addView below.
        LottieEmptyBinding binding = (LottieEmptyBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), this.layoutId, container, false);
        if (position == 0) {
            this.logoBinding = binding;
        }
        // Animated pages show and start the Lottie view, hide the image and get no image resource
        // set; other pages show the image from imageRes and hide the animation.
        if (currentItem.isAnimated()) {
            LottieAnimationView lottieAnimationView = binding.animation;
            Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "tvMigrationAnimation");
            ViewUtilsKt.show(lottieAnimationView);
            LottieAnimationView lottieAnimationView2 = binding.animation;
            lottieAnimationView2.playAnimation();
            ImageView imageView = binding.icon;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivLoginOnboardingImage");
            ViewUtilsKt.hideQuietly(imageView);
        } else {
            ImageView imageView2 = binding.icon;
            Intrinsics.checkNotNullExpressionValue(imageView2, "ivLoginOnboardingImage");
            ViewUtilsKt.show(imageView2);
            LottieAnimationView lottieAnimationView3 = binding.animation;
            Intrinsics.checkNotNullExpressionValue(lottieAnimationView3, "tvMigrationAnimation");
            ViewUtilsKt.hideQuietly(lottieAnimationView3);
            binding.icon.setImageResource(currentItem.getImageRes());
        }
        binding.title.setText(currentItem.getTitleRes());
        binding.subtitle.setText(currentItem.getSubtitleRes());
        // Adding here is required because destroyItem later removes this same view from the
        // container.
        container.addView(binding.getRoot());
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    /**
     * Does nothing before page 0 has been instantiated, or when its animation view is not visible.
     */
    public final void stopLogoAnimation() {
        LottieEmptyBinding binding = this.logoBinding;
        if (binding != null) {
            LottieAnimationView lottieAnimationView = binding.animation;
            if (lottieAnimationView != null && lottieAnimationView.getVisibility() == View.VISIBLE) {
                lottieAnimationView.cancelAnimation();
            }
        }
    }
}
