/*
 * Ordered onboarding pages, each pairing an image, a title and a subtitle resource id with a flag
 * saying whether the page shows an animation instead of its image. OnboardingPagerAdapter shows
 * one page per constant by ordinal, so declaration order is display order.
 */
package app.onboarding;

import app.res.DrawableIds;
import app.res.ResourceIdsD;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingPage {
    /**
     * LOGO is the only animated page and, being first, sits at position 0 in the adapter, whose
     * binding stopLogoAnimation later uses.
     */
    LOGO(DrawableIds.logoImage, ResourceIdsD.logoTitle, ResourceIdsD.logoSubtitle, true),
    BACKLOG(DrawableIds.backlogImage, ResourceIdsD.backlogTitle, ResourceIdsD.backlogSubtitle, false),
    SPRINT(DrawableIds.sprintImage, ResourceIdsD.sprintTitle, ResourceIdsD.sprintSubtitle, false),
    BOARD(DrawableIds.boardImage, ResourceIdsD.boardTitle, ResourceIdsD.boardSubtitle, false),
    REPORTS(DrawableIds.reportsImage, ResourceIdsD.reportsTitle, ResourceIdsD.reportsSubtitle, false);

    private static final EnumEntries<OnboardingPage> entries = EnumEntriesKt.enumEntries(values());
    private final boolean animated;
    private final int imageRes;
    private final int subtitleRes;
    private final int titleRes;

    private OnboardingPage(int imageRes, int titleRes, int subtitleRes, boolean animated) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.animated = animated;
    }

    public final int getImageRes() {
        return this.imageRes;
    }

    public final int getSubtitleRes() {
        return this.subtitleRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final boolean isAnimated() {
        return this.animated;
    }
}
