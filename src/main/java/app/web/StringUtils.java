package app.web;

public final class StringUtils {

	/**
	 * 去掉开头 start 个和末尾 end 个字符
	 */
	public static String trim(String json, int end, int start) {
		
		return json.substring(start, json.length()-end);
	}
	
}
