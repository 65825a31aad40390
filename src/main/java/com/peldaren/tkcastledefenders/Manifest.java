/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package com.peldaren.tkcastledefenders;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.peldaren.tkcastledefenders.permission.C2D_MESSAGE";
    }
}
