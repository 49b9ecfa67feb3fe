package com.elviren.app.locator.model.apimodel;

/**
 * Data of the avatar upload reply; the app reads none of it.
 */
public class UploadUserIconApiModel {
}
