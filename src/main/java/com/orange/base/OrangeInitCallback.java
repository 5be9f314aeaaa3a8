/*
 * Handed to the channel and ad SDK init calls, which answer through reuslt.
 */
package com.orange.base;

/**
 * Reports whether a start-up step succeeded, with a message for the log.
 */
public interface OrangeInitCallback {

    void reuslt(boolean b, String msg);

}
