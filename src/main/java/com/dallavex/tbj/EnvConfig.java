package com.dallavex.tbj;

/**
 * The environment this build is made for; NativeAppInfo reports it to JavaScript as ENV.
 */
public class EnvConfig {
    public static final String ENV = "production";
}
