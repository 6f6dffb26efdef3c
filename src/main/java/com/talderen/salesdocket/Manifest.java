/*
 * Holds the fully qualified name of the app's custom C2D_MESSAGE permission as a string constant.
 */
package com.talderen.salesdocket;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.talderen.salesdocket.permission.C2D_MESSAGE";
    }   

}
