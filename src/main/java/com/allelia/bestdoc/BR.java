/*
 * Assigns integer ids to the bindable names _all, speciality, friend, appointment and clinic.
 */
package com.allelia.bestdoc;

public class BR {
    public static final int _all = 0;
    public static final int speciality = 1;
    public static final int friend = 2;
    public static final int appointment = 3;
    public static final int clinic = 4;

    public BR() {
    }
}
