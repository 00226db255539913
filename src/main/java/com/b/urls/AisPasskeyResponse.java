package com.b.urls;

/**
 * Holds a passkey response. code has a setter but no getter, so it is only readable through
 * toString().
 */
public final class AisPasskeyResponse {

	private String code;
	private String description;
	private boolean success;
	private String orderRef;
	private String transactionId;
	private String passkey;

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @param success
	 *            the success flag to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * @return the isSuccess
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * @return the orderRef
	 */
	public String getOrderRef() {
		return orderRef;
	}

	/**
	 * @param orderRef
	 *            the orderRef to set
	 */
	public void setOrderRef(String orderRef) {
		this.orderRef = orderRef;
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @param transactionId
	 *            the transactionId to set
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * @return the passkey
	 */
	public String getPasskey() {
		return passkey;
	}

	/**
	 * @param passkey
	 *            the passkey to set
	 */
	public void setPasskey(String passkey) {
		this.passkey = passkey;
	}

	@Override
	public String toString() {
		// The output includes passkey, transactionId and orderRef as plain text, so anything
		// logging this string records them.
		return "AisGeneratePasskeyResponse [code=" + code + ", description="
				+ description + ", isSuccess=" + success
				+ ", orderRef=" + orderRef + ", transactionId=" + transactionId
				+ ", passkey=" + passkey + "]";
	}
	
}
