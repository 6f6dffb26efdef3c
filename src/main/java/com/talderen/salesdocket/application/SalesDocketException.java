/*
 * Declares a checked exception for the application with the four usual Exception constructors,
 * each handing its message and cause straight to the superclass.
 */
package com.talderen.salesdocket.application;

public class SalesDocketException extends Exception {

    public SalesDocketException() {
        super();
    }

    public SalesDocketException(String detailMessage) {
        super(detailMessage);
    }

    public SalesDocketException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SalesDocketException(Throwable throwable) {
        super(throwable);
    }
}
