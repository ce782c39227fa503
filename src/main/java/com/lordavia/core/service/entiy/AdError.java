/*
 * Mutable holder describing an ad failure: an integer code, an integer source and an arbitrary
 * error object. Fields stay 0, 0 and null until their setters are called.
 */
package com.lordavia.core.service.entiy;

/**
 * 定义广告错误。
 */
public class AdError {
    public AdError() {
    }

    private int error_code;
    private int error_source;
    private Object error;
    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getError_source() {
        return error_source;
    }

    public void setError_source(int error_source) {
        this.error_source = error_source;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }


}
