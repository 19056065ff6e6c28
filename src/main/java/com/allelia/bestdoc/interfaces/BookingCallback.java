/*
 * Reports a booking outcome: the new id on success, or an error message.
 */
package com.allelia.bestdoc.interfaces;

public interface BookingCallback {
    void onBookingSuccess(int bookingId);
    void onBookingFailure(String errorMsg);
}
