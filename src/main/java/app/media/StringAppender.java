/*
 * Appends four strings in order to a given StringBuilder, as getMediaDirectory uses.
 */
package app.media;

/**
 * 使用 StringBuilder 进行多个字符串的拼接
 */
public final class StringAppender {

	public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
		sb.append(a);
		sb.append(b);
		sb.append(c);
		sb.append(d);
	}
}
