/*
 * Shared error-logging helper that prints the throwable's stack trace to standard error.
 */
package com.prinovik.valentinelovecardphoto.photoframe.storegeutls;

public class CommonException {

    public static void logError(Throwable e){

        e.printStackTrace();
    }
}
