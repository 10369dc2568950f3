package com.dallavex.util;

/**
 * Declares a single no-argument callback, orientationEvent, for implementers.
 */
public interface SensorOrientationListener {

    void orientationEvent();
}
