/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.quadaza.app;

public final class Manifest {
    public static final class permission {public static final String C2D_MESSAGE="com.quadaza.app.permission.C2D_MESSAGE";}
}
