package com.elviren.app.locator.model.apimodel;

/**
 * Data of the login reply: the id of the signed-in user.
 */
public class LoginApiModel {
    private int userId;

    public int getUserId() {
        return userId;
    }
}
