/*
 * Holds the filter and sort choices for a doctor search. It keeps both the API values (gender, fee
 * range, consultation time window, sort field) and the view ids last selected. setFee() and
 * setTime() translate a chosen R.id into the matching numeric range or time strings. clear()
 * returns the filters to their defaults, and isEmpty() reports whether the API values still equal
 * those defaults. getSortOrder() derives the order from sortBy on each call.
 */
package com.allelia.bestdoc.model;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.utils.LogUtils;

public class FilterModel {

    // Values to filter API with
    private int gender = 0;
    /**
     * A max and min of 0 mean no fee range. setFee() writes -1 for both when fee1 is chosen, which
     * differs from the 0 default.
     */
    private int consultationFeeMax = 0;
    private int consultationFeeMin = 0;
    /**
     * Times are "HH:mm:ss" strings. The default window is 00:00:00 to 23:00:00, and isEmpty()
     * compares against these exact literals.
     */
    private String consultationStartTime = "00:00:00";
    private String consultationEndtime = "23:00:00";
    private int selectedGender = 0;
    private int selectedFeeInterval = 0;
    private int selectedTimeInterval = 0;
    /**
     * -1 means no sort item has been chosen yet. clear() does not reset this field or sortOrder.
     */
    private int selectedSort = -1;
    private int sortBy;
    private int sortOrder = 0;

    public FilterModel() {
        this.sortBy = getDefaultSortBy();
    }

    /**
     * clear() assigns the literal 2 instead of calling this method. A new default here must be
     * copied there, or isEmpty() will return false right after clear().
     */
    public static int getDefaultSortBy() {
        return 2;
    }

    public int getSelectedSort() {
        return selectedSort;
    }

    public void setSelectedSort(int selectedSort) {
        this.selectedSort = selectedSort;
    }

    public String getConsultationEndTime() {
        return consultationEndtime;
    }

    public void setConsultationEndTime(String consultationEndTime) {
        consultationEndtime = consultationEndTime;
    }

    public String getConsultationStartTime() {
        return consultationStartTime;
    }

    public void setConsultationStartTime(String consultationStartTime) {
        this.consultationStartTime = consultationStartTime;
    }

    /**
     * Overwrites the stored sortOrder from sortBy: sortBy 2 gives 1 and any other sortBy gives 0.
     * A value passed to setSortOrder() therefore never survives the next call here.
     */
    public int getSortOrder() {
        if(sortBy == 2)
            sortOrder = 1;
        else
            sortOrder = 0;

        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public int getSortBy() {
        return this.sortBy;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getConsultationFeeMax() {
        return consultationFeeMax;
    }

    public void setConsultationFeeMax(int consultationFeeMax) {
        this.consultationFeeMax = consultationFeeMax;
    }

    public int getConsulationFeeMin() {
        return consultationFeeMin;
    }

    public void setConsultationFeeMin(int consultationFeeMin) {
        this.consultationFeeMin = consultationFeeMin;
    }

    public int getSelectedFeeInterval() {
        return selectedFeeInterval;
    }

    public int getSelectedGender() {
        return selectedGender;
    }

    public int getSelectedTimeInterval() {
        return selectedTimeInterval;
    }

    public void setSelectedFeeInterval(int selectedFeeInterval) {
        this.selectedFeeInterval = selectedFeeInterval;
    }

    public void setSelectedGender(int selectedGender) {
        this.selectedGender = selectedGender;
    }

    public void setSelectedTimeInterval(int selectedTimeInterval) {
        this.selectedTimeInterval = selectedTimeInterval;
    }

    public void clear(){
        gender = 0;
        consultationFeeMax = 0;
        consultationFeeMin = 0;
        this.consultationStartTime = "00:00:00";
        this.consultationEndtime = "23:00:00";
        sortBy = 2;
        selectedGender = 0;
        selectedFeeInterval = 0;
        selectedTimeInterval = 0;
        LogUtils.LOGE("Dr Filter model clear()");
    }
    /**
     * Checks only gender, consultationFeeMax, the two time strings and sortBy; consultationFeeMin
     * and the selected* ids are ignored. After setFee(R.id.fee1), the max is -1, so this returns
     * false.
     */
    public boolean isEmpty() {
        return gender == 0 && consultationFeeMax == 0
                && consultationStartTime.equals("00:00:00")
                && consultationEndtime.equals("23:00:00")
                && sortBy == getDefaultSortBy();
    }

    /**
     * Stores the id for restoring the selection, then sets the matching range; for example, fee3
     * gives 200 to 500. Adjacent ranges share a bound at 200 and at 500. An unknown id sets 0 and
     * 0, the same as no fee filter.
     */
    public void setFee(int id) {
        selectedFeeInterval = id;
        switch (id) {
            case R.id.fee1:
                consultationFeeMin = -1;
                consultationFeeMax = -1;
                break;
            case R.id.fee2:
                consultationFeeMin = 1;
                consultationFeeMax = 200;
                break;
            case R.id.fee3:
                consultationFeeMin = 200;
                consultationFeeMax = 500;
                break;
            case R.id.fee4:
                consultationFeeMin = 500;
                consultationFeeMax = 1000;
                break;
            default :
                consultationFeeMin = 0;
                consultationFeeMax = 0;
                break;
        }
    }

    /**
     * Follows the same pattern as setFee(): the id is stored, then a start and end time are
     * chosen. For example, hours2 gives 12:00:00 to 16:00:00, and an unknown id restores the full
     * default window.
     */
    public void setTime(int id) {
        selectedTimeInterval = id;
        switch (id) {
            case R.id.hours1:
                this.consultationStartTime = "00:00:00";
                this.consultationEndtime = "12:00:00";
                break;
            case R.id.hours2:
                this.consultationStartTime = "12:00:00";
                this.consultationEndtime = "16:00:00";
                break;
            case R.id.hours3:
                this.consultationStartTime = "16:00:00";
                this.consultationEndtime = "20:00:00";
                break;
            case R.id.hours4:
                this.consultationStartTime = "20:00:00";
                this.consultationEndtime = "23:00:00";
                break;
            default:
                this.consultationStartTime = "00:00:00";
                this.consultationEndtime = "23:00:00";
                break;
        }

    }

}
