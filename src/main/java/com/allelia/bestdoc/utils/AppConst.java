package com.allelia.bestdoc.utils;

/**
 * App constants. ReleaseDates lists the app's releases in order; About shows the last one.
 */
public final class AppConst {

    private AppConst() {
    }

    public enum ReleaseDates {
        V7_4_8("17 Dec 2026");

        private final String date;

        ReleaseDates(String date) {
            this.date = date;
        }

        @Override
        public String toString() {
            return date;
        }
    }
}
