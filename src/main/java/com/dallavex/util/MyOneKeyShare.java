/*
 * Each method takes no arguments and has an empty body, so calling any of them has no effect.
 */
package com.dallavex.util;

public class MyOneKeyShare {
    public void setText() {

    }

    public void setTitle() {

    }
    public void setTitleUrl() {

    }
    public void setUrl() {

    }
    public void setComment() {

    }
    public void setSite() {

    }
    public void setSiteUrl() {

    }

    public void show() {

    }
}
