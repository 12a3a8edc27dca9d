/*
 * Font names looked up by ordinal from the font attribute, so the order of the constants fixes
 * which number picks which file.
 */
package ru.pelraro.uikit.view;

public enum Fonts {
    ROBOTO_BOLD_TTF("Roboto-Bold"),
    ROBOTO_REGULAR_TTF("Roboto-Regular"),
    FONT_ROBOTO_MEDIUM("Roboto-Medium"),
    ROBOTO_LIGHT_TTF("Roboto-Light");

    Fonts(String fontName) {
        this.fontName = fontName;
    }

    public final String getFontName() {
        return fontName;
    }

    private String fontName;
}
