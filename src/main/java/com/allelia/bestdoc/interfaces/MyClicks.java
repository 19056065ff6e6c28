/*
 * Groups four single-method callback interfaces for a button click carrying nothing, a Boolean or
 * an int, plus loader completion.
 */
package com.allelia.bestdoc.interfaces;

public class MyClicks {

    public interface OnClicks {
        void onButtonClick();
    }

    public interface OnClicksStatus {
        void onButtonClick(Boolean bool);
    }

    public interface OnClicksStatusInt {
        void onButtonClick(int bool);
    }
    public interface  OnHideLoader{
        void OnLoaderFinished();
    }
}
