/*
 * Holds the choice of server base URL and the shared parameter names used to build requests and
 * intent extras. All fields are plain mutable statics read by other classes.
 */
package com.lormebex.sdk;

public final class ApiUrls {

	/**
	 * Picks the test host when SdkConfig.useTestServer is set, otherwise the production host. The
	 * flag is read on every call, so changing it later affects every URL built afterwards.
	 */
	public static String baseUrl() {
		return SdkConfig.useTestServer ? "http://devsdk.vendor-test.example" : "http://api.vendor.example";
	}

	/*
	 * 向服务端提交的POST数据的key的定义
	 */
	public final static class Keys {
		/**
		 * These names serve as request params, as Bundle keys inside payInfo and as fragment
		 * argument keys. Changing a value therefore changes every place that reads it.
		 */
		public static String orderId = "orderId";
		
		//服务器返回数据码
		public static String code = "code";
		public static String msg = "msg";

	    public static String appId = "appId";
	    
	    public static String appKey = "appKey";
	    
	    //资源来源
	    public static String from = "from";
	    
        public static String userId = "userId";

        public static String serialNo = "serialNo";
        
        public static String pinNo = "pinNo";
        
        public static String channelId = "channelId";

        public static String subPayGateId = "subPayGateId";

        public static String oid = "oid";

        //服务id
        public static String serviceId = "serviceId";

        public static String payInfo = "payInfo";

        public static String payment = "payment";
        //money=amount
        public static String amount = "amount";
        //SKU id
        public static String product="product";
        //角色id
        public static String roleId="roleId";
        //服务器Id
        public static String serverId="serverId";
        //透传字段
        public static String extraInfo="extraInfo";

        public static String url = "url";
        
        public static String urlQuery = "url_query";

		public static String gpKey = "gp_key";

		public static String gpSkuId = "gp_skuId";
	}
}
