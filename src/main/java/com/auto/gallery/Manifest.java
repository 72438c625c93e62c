/*
 * Holds a permission name as a constant in a nested permission class.
 */
package com.auto.gallery;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "prankscan.aadharcard.permission.C2D_MESSAGE";
    }
}
