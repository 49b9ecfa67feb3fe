/*
 * Exposes one Service instance, created when this class is first loaded.
 */
package com.elviren.app.locator.api;

/**
 * Retrofit service 对外通过instance()静态方法获取
 */
public class Retrofits {
    private static final Service SINGLETON = new BaseRetrofit().getService();

    public static Service instance() {
        return SINGLETON;
    }
}
