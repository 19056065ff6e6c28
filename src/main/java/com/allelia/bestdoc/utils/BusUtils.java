package com.allelia.bestdoc.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands models from one screen to the next through EventBus. A sticky model stays until a screen
 * removes it; a plain post reaches only screens registered at that moment.
 */
public final class BusUtils {

    private BusUtils() {
    }

    public static void postModelSticky(Object model) {
        EventBus.getDefault().postSticky(model);
    }

    public static void postModel(Object model) {
        EventBus.getDefault().post(model);
    }

    public static <T> T getModel(Class<T> type) {
        return EventBus.getDefault().getStickyEvent(type);
    }

    public static <T> T removeModel(Class<T> type) {
        return EventBus.getDefault().removeStickyEvent(type);
    }
}
