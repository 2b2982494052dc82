/*
 * Empty shadows for TabHost and TabSpec, so Robolectric's own TabHost shadow is replaced and the
 * framework's real TabHost and TabSpec code runs, tab views included; both classes go in the same
 * @Config shadow list.
 */
package com.security.huzhou;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test support: lets the real TabHost and TabSpec run. Robolectric's own TabHost shadow only lists
 * the tab specs and puts no tab views into the TabWidget, while MainActivity works on those views.
 * Use with {@code @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})}.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
