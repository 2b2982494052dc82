package com.security.huzhou;

/**
 * Styleable arrays read by custom widgets (values/attrs.xml).
 */
public final class StyleAttrs {

    public static final class Styleable {
        /** 0 checkRadioButtonText, 1 oneRadioButtonText, 2 twoRadioButtonText. */
        public static final int[] ShowPopupTwoRadioButton = R.styleable.ShowPopupTwoRadioButton;
    }
}
