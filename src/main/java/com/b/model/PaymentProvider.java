package com.b.model;

import com.billing.core.error.AppException;
import com.b.urls.PaymentRequest;

/**
 * Interface defining the contract for payment providers.
 */
public interface PaymentProvider {

    /**
     * Starts a payment.
     *
     * @param request payment request details
     * @param code    provider-specific code indicating payment method
     * @return response from provider
     * @throws AppException if payment fails
     */
    Response pay(PaymentRequest request, int code) throws AppException;

    /**
     * Starts a direct payment.
     *
     * @param request payment request details
     * @param code    provider-specific code indicating payment method
     * @return response from provider
     * @throws AppException if payment fails
     */
    Response payDirect(PaymentRequest request, int code) throws AppException;
}
