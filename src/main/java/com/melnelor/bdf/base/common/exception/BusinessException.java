package com.melnelor.bdf.base.common.exception;

/**
 * A failure whose message can be shown to the user.
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(Throwable cause, String message) {
        super(message, cause);
    }
}
