package com.elviren.app.locator.model.apimodel;

/**
 * Data of the sign-up reply; the app reads none of it.
 */
public class RegisterUserApiModel {
}
