// Stand-in for com.chaquo.python.PyException of Chaquopy (not served by the registry here).
// A Python error, with the message "ExceptionType: message" as Python formats it.
package com.chaquo.python;

public class PyException extends RuntimeException {
    public PyException(String message) {
        super(message);
    }
}
