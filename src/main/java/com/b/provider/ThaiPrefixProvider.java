/*
 * For code 0, both pay and payDirect send the payment SMS with the fixed text th# through
 * SmsSender. Any other code sends nothing, and neither method returns a response.
 */
package com.b.provider;

import com.billing.core.error.AppException;
import com.billing.core.service.SmsSender;
import com.b.model.PaymentProvider;
import com.b.model.Response;
import com.b.urls.PaymentRequest;

/**
 * Provider that always uses the Thai prefix ("th#") for SMS payments.
 */
final class ThaiPrefixProvider implements PaymentProvider {

    @Override
    public Response pay(PaymentRequest request, int code) throws AppException {
        switch (code) {
            case 0:
                SmsSender.sendSmsWithText(request, "th#");
            default:
                break;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Response payDirect(PaymentRequest request, int code) throws AppException {
        switch (code) {
            case 0:
                SmsSender.sendSmsWithText(request, "th#");
            default:
                break;
        }
        return null;
    }
}
