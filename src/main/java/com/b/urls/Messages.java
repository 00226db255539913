/*
 * Holds a fixed table of user-facing texts, one row per language, and looks them up by a byte
 * index, with the language taken from PaySdk. getMessage picks the row, and getFormattedMessage
 * and format then fill {} and [] placeholders with arguments. One index is used for both rows, so
 * the rows must keep the same order and length.
 */
package com.b.urls;

import com.sdk.provider.PaySdk;

public final class Messages {

	/**
	 * String[language(key)][data string(key)]
	 */
	public static final String[][] messages = new String[][] {
			{ "OK", // english
					"Cancel",
					"For example : 66123456789",
					"Please enter a number.",
					"Please enter the code received from the text.",
					"Format sample to enter the code: 1234.", "Loading...",
					"please input your card number","CardNo cannot be empty","Card number",
					"Send request 0%", "Send request 50%",
					"Request is sent successfully, please wait for the results", 
					"send error!", "sent Success! ", "sent Failed!",
					"sdk has not init", 
					"{}",
					"Success",
					"NOT GOOG RESPONSE", "Please check net state",
					"Message sent OK!", "request sent", "message sent fail","return params not right",
					"User Cancel", "unsupported operator", "get AIS generator key error",
					"protocol error: {}", "io error: {}", "UnsupportedEncodingException: {}", 
					"ParseException : {}", "handler or payListener should not be null","the CardNo is error",
					"Please Input your Card No.",
					"the price list of .ref file is error !  (isShowDialog=true, price = 0) is Ok?",
					"The cost will be charged to your mobile phone bill"},
			{ "ตกลง", "ยกเลิก", "ตัวอย่างเช่น : 66123456789",
					"กรุณาใส่เบอร์โทรศัพท์", "กรุณาใส่รหัสที่ได้รับจากข้อความ",
					"ตัวอย่างรูปแบบการใส่รหัส : 1234", "กำลังโหลด", "กรุณาใส่เลขบัตร",
					"เลขบัตรเว้นว่างไม่ได้", "เลขบัตร",
					"กำลังทำรายการ 0%", "กำลังทำรายการ 50%",
					"ทำรายการสำเร็จ กรุณารอผลตอบกลับ", "ส่งผิดพลาด!", "สำเร็จ! ",
					"ล้มเหลว!", "sdk ไม่init", 
					 "{}",
					 "สำเร็จ",
					"ตอบกลับไม่ดี", "กรุณาตรวจสอบอินเทอร์เน็ต", "ส่งข้อมูลแล้ว",
					"ส่งคำขอแล้ว", "ส่งข้อความล้มเหลว","ตัวแปลตอบกลับไม่ถูกต้อง",
					"ยกเลิกโดยผู้ใช้", "ไม่รองรับผู้ให้บริการนี้","AISสร้างรหัสผิดพลาด", 
					"โปรโตคอลผิดพลาด: {}", "io ผิดพลาด: {}","ไม่รองรับการแปลงรหัสนี้: {}",
					"ยกเว้นส่วนนี : {}","ไม่ควรเว้นช่องว่างไว",
					"เลขบัตรผิด ",
					"กรุณาใส่เลขบัตรของท่าน",
					"the price list of .ref file is error !  (isShowDialog=true, price = 0) is Ok?",
					"ค่าใช้จ่ายจะรวมไปในใบแจ้งค่าบริการโทรศัพท์"} };

	/**
	 * get message
	 * 
	 * @param index message index
	 */
	public static String getMessage(byte index) {
		// A null language, or any language other than "en" or "th", falls back to row 0. An index
		// that is negative or past the end of the row throws ArrayIndexOutOfBoundsException.
		String lang = PaySdk.getLanguage();
		if (null == lang) {
			return messages[0][index];
		} else if (lang.equals("en")) {
			return messages[0][index];
		} else if (lang.equals("th")) {
			return messages[1][index];
		} else {
			return messages[0][index];
		}
	}

	/**
	 * format message
	 */
	@SuppressWarnings("ForLoopReplaceableByForEach")
	public static String getFormattedMessage(byte index, Object... args) {
		// The loop runs exactly once, so only the first argument is used. It fills the first {}
		// and then the first []. args must have at least one element. Example: index 29 with
		// "timeout" gives "io error: timeout".
		String message = getMessage(index);
		for (int i = 0; i <= 0; i++) {
			Object arg = args[i];
			if (message.contains("{}")) {
				// replaceFirst treats the argument text as a regex replacement, so a dollar sign
				// or backslash in the argument is read as a group reference or an escape, not
				// copied as it stands.
				message = message.replaceFirst("\\{\\}", String.valueOf(arg));
			} else {
				break;
			}
			if (message.contains("[]")) {
				message = message.replaceFirst("\\[\\]", String.valueOf(arg));
			} else {
				break;
			}
		}
		return message;
	}

	// replace placeholders in message with the given arguments
	@SuppressWarnings("ForLoopReplaceableByForEach")
	public static String format(String message, Object... args) {
		// Each argument fills the next {} and then the next [] in the text. With "x {} [] {}" and
		// ("a","b") the result is "x a a b". With "x {} {}" and ("a","b") the result is "x a {}",
		// because the missing [] ends the loop after the first argument, and any arguments left
		// over are ignored.
		if (args.length == 0) {
			return message;
		} else {
			for (Object arg : args) {
				if (message.contains("{}")) {
					message = message.replaceFirst("\\{\\}",
							String.valueOf(arg));
				} else {
					break;
				}
				if (message.contains("[]")) {
					message = message.replaceFirst("\\[\\]",
							String.valueOf(arg));
				} else {
					break;
				}
			}
			return message;
		}
	}

}
