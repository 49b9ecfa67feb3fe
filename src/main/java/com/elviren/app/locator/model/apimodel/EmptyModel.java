package com.elviren.app.locator.model.apimodel;

/**
 * Data of replies that carry none.
 */
public class EmptyModel {
}
