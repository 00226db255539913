package com.app.billing.iab.util;

/**
 * 支付结果回调参数
 * <p/>
 * The result of a Google Play Billing. An IabResult encapsulates the success
 * or failure and a possible message.
 */
public final class BillingResult
{
	// 提示
	String message;

	// 结果状态码
	int response;

	public BillingResult(final int response, final String message)
	{
		super();
		this.response = response;
		// A null, empty or all-whitespace message falls back to the response description alone.
		// Otherwise the description is appended in parentheses.
		if ((message == null) || (message.trim().length() == 0))
		{
			this.message = BillingManager.getResponseDescription(response);
		}
		else
		{
			this.message = message + " (response: " + BillingManager.getResponseDescription(response) + ")";
		}
	}

	/** 回调的状态码 */
	public final int getResponse()
	{
		return response;
	}

	/** 成功 */
	public final boolean isSuccess()
	{
		// Only response code 0 counts as success.
		return response == 0;
	}

	/** 失败 */
	public final boolean isFailure()
	{
		return !isSuccess();
	}

	@Override
	// 结果
	public final String toString()
	{
		return "IabResult: " + message;
	}
}
