/*
 * Exposes one shared base URL that any code may reassign at runtime.
 */
package com.veltarel.dialcode;

public class ServerConfig {
    public static String baseUrl = "http://appserver.example/";

    public static String getBaseUrl() {
        return baseUrl;
    }
}
