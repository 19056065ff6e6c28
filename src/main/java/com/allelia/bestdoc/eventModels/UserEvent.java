/*
 * Carries one UserModel, set at construction and returned unchanged by getUserModel.
 */
package com.allelia.bestdoc.eventModels;

import com.allelia.bestdoc.model.UserModel;

public class UserEvent {

    private UserModel userModel;

    public UserEvent(UserModel user) {
        this.userModel = user;
    }

    public UserModel getUserModel() {
        return userModel;
    }
}
