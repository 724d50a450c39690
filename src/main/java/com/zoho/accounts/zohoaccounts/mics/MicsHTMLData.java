package com.zoho.accounts.zohoaccounts.mics;

/** The HTML of an in-app promotion and how it is shown: size in percent of the screen, and position. */
public final class MicsHTMLData {
    private final String htmlContent;
    private final String width;
    private final String height;
    private final String position;

    public MicsHTMLData(String htmlContent, String width, String height, String position) {
        this.htmlContent = htmlContent;
        this.width = width;
        this.height = height;
        this.position = position;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    /** "Center", "Top", or anything else for the bottom. */
    public String getPosition() {
        return position;
    }
}
