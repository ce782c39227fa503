/*
 * Mutable holder for the status, code and message strings returned for a coupon request, filled in
 * through its setters.
 */
package com.lordavia.core.service.entiy;

/**
 * 优惠码请求结果
 */
public class RequestCouponResult {
    private String status;
    private String code;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
