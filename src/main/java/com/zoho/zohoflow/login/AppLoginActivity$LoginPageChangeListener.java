package com.zoho.zohoflow.login;

import androidx.viewpager.widget.ViewPager;

import app.onboarding.OnboardingPagerAdapter;

/**
 * Listener attached to the onboarding ViewPager that stops the adapter's
 * logo animation whenever scrolling settles.
 */
public final class AppLoginActivity$LoginPageChangeListener implements ViewPager.OnPageChangeListener {

    final OnboardingPagerAdapter adapter;

    AppLoginActivity$LoginPageChangeListener(OnboardingPagerAdapter onboardingPagerAdapter) {
        this.adapter = onboardingPagerAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is ViewPager.SCROLL_STATE_IDLE. Dragging and settling states leave the animation
        // running.
        if (state == 0) {
            this.adapter.stopLogoAnimation();
        }
    }

}
