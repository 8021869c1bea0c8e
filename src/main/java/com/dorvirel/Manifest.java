/*
 * Holds the app's custom permission name as a string constant.
 */
package com.dorvirel;

public final class Manifest {
    public static final class permission {
        public static final String dorvirel="getui.permission.GetuiService.com.dorvirel";
    }
}
