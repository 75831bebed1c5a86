/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant for code.
 */
package com.bravovik.bviconnect;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.bravovik.bviconnect.permission.C2D_MESSAGE";
    }
}
