/*
 * Turns an HTML fragment into a complete page for an Android WebView. buildHtmlDocument runs
 * wrapImgTags, which uses parseTagAttributes to rewrite each "<img " tag so its address sits in
 * the yksrel attribute with no src left, then normalizeBackgroundQuotes, and then removes
 * target="_blank". It wraps the result in meta tags, styles and scripts. The page script copies
 * yksrel back into src after a short timeout and defines openHtmlImg, which hands an image address
 * to the object named by jsInterfaceName. extractImgUrls and findImageSrcs collect image addresses
 * by regex; findImageSrcs compiles two shared static patterns on first use.
 */
package app.html;

import android.webkit.WebResourceResponse;

import app.media.StringAppender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 生成供WebView载入的HTML，图片地址改存到yksrel属性，由页面脚本再设回src
 */
public class HtmlImageProcessor {

	/**
	 * Compiled by findImageSrcs when either field is null; a non-null pair assigned elsewhere is
	 * used as is.
	 */
	public static Pattern imgTagPattern; // 匹配IMG标签的正则
	public static Pattern srcAttrPattern; // 匹配属性SRC的正则

	/**
	 * Group 1 runs from just after "src=" up to the next ">", so it also holds any later
	 * attributes; extractImgUrls cuts the address out of it.
	 */
	public static final Pattern imgSrcPattern = Pattern.compile(
			"<img\\s+[^>]*src\\s*=\\s*([^>]+)", Pattern.MULTILINE + Pattern.CASE_INSENSITIVE );

	/**
	 * The generated script calls window.yksPhoneObj.showImage(src) through this constant, so the
	 * host object must be exposed under the same name.
	 */
	public static final String jsInterfaceName = "yksPhoneObj";

	public static final String mediaScriptUrl = "http://img.media.example/local/html5media.min.js";
	
	public static final String[] extraScripts = null;

	/**
	 * Written by wrapImgTags and read by the generated script through this same constant, so a
	 * rename changes both sides together.
	 */
	public static final String relAttrName = "yksrel"; // 代替src属性

	public static final String[] extraStyles = null;

	public static final String[] ignoredTags = null;

	public static final String[] ignoredAttrs = null;

	/**
	 * 追加音频控件的样式
	 * 
	 * @param builder
	 */
	public static void appendAudioStyles(StringBuilder builder) 
	{
		// The play button is drawn with borders: a 10px transparent border with only the left side
		// coloured renders as a right-pointing triangle.
		StringAppender
				.appendAll(builder, 
						".yks-user-define-audio{background:#eee;width:100%;height:32px;padding:2px 10px;box-sizing: border-box;align-items:center;display:flex;font-size:12px;}",
						".yks-user-define-audio .yks-play-btn{background:#eee;display:flex;}",
						".yks-user-define-audio .yks-play-btn>div{border:10px solid transparent;}",
						".yks-user-define-audio .yks-play-btn .yks-p-btn{border-left-color:#BABABA;}");
		builder.append(".yks-user-define-audio .yks-play-btn .yks-pause-btn{width:10px;height:14px;border:3px solid #000;border-top:none;border-bottom: none;box-sizing: border-box;margin-right:10px;}");
	}

	/**
	 * 把每个<img>的属性替换为 yksrel="原src"，不在<a>内的图片再加上 onClick="openHtmlImg(this);"
	 */
	public static String wrapImgTags(String htmlStr) 
	{
		// Matching is case-sensitive and needs a space after the tag name, so "<IMG " or "<img"
		// followed by a newline is not rewritten.
		String firstImgFlag = "<img ";
		final String lastImgFlag = ">";

		int index = 0;
		// 上次检查<a>时的搜索起点
		int anchorCheckIndex = -1;
		int i = -1;
		while ((i = htmlStr.indexOf(firstImgFlag, index)) != -1) 
		{
			int imgTagEnd = htmlStr.indexOf(lastImgFlag, i);
			// With no ">" left, the remaining text is returned unchanged.
			if (imgTagEnd == -1) {
				break;
			}
			// The substring includes the closing ">", which parseTagAttributes drops as the last
			// character.
			Map<String, String> attrs = parseTagAttributes(htmlStr.substring(i,
					imgTagEnd + lastImgFlag.length()));
			// Tags with no space or no src are skipped by moving just past "<img ", which leaves
			// them unchanged.
			if (attrs == null) 
			{
				index = i + firstImgFlag.length();
				continue;
			}
			String src = attrs.get("src");
			if (src == null) 
			{
				index = i + firstImgFlag.length();
				continue;
			}
			// Cuts the "?wx_fmt=" suffix and all that follows, e.g. "a.jpg?wx_fmt=png&x=1" becomes
			// "a.jpg".
			int fmtIdx = src.indexOf("?wx_fmt=");
			if (fmtIdx != -1) 
			{
				src = src.substring(0, fmtIdx);
			}
			// Everything up to and including "<img " is kept; this prefix is also where an
			// enclosing anchor is searched for.
			String htmlStrAppend = htmlStr.substring(0, i + firstImgFlag.length());
			StringBuilder sb = new StringBuilder();
			sb.append(relAttrName).append("=\"").append(src).append("\"");
			// The key lookup is exact, so a handler written as "onclick" is not found and the
			// image is treated as having none.
			String invokeMethodString = attrs.get("onClick");
			if ((invokeMethodString != null) && (invokeMethodString.length() > 0)) 
			{
				sb.append(" onClick=\"").append(invokeMethodString).append("\"");
			} 
			else 
			{
				// An image counts as inside a link when the last "<a " before it has no later
				// "</a>"; in "<a href=x><img src=p>" it is contained and gets no click handler, so
				// the link handles the tap.
				boolean contained = false;
				int lastAIdx = htmlStrAppend.lastIndexOf("<a ");
				if (lastAIdx != -1) 
				{
					// An anchor at or before the previous search start is not checked again, and
					// contained stays false.
					if (lastAIdx > anchorCheckIndex) 
					{
						int lastCloseAIdx = htmlStrAppend.lastIndexOf("</a>");
						if ((lastCloseAIdx == -1) || (lastCloseAIdx < lastAIdx)) 
						{
							contained = true;
						}
					}
					// Stores this iteration's search start, not the anchor position, as the limit
					// for later images.
					anchorCheckIndex = index;
				}
				if (!contained) 
				{
					sb.append(" onClick=\"openHtmlImg(this);\"");
				}
			}
			// The new tag is "<img " plus the built attributes plus the original ">", so alt,
			// width and every other attribute are lost and the tag has no src until the page
			// script restores it.
			htmlStr = new StringBuilder()
					.append(htmlStrAppend)
					.append(sb)
					.append(htmlStr
							.substring(imgTagEnd))
					.toString(); // 原标签的其余属性被丢弃，从">"起接上后面的内容
			// Points inside the rewritten tag, past "<img ", so the same tag is not matched again.
			index = i + sb.length()
					+ lastImgFlag.length();
		}

		return htmlStr;
	}

	/**
	 * 此方法从给定的文本中提取IMG元素的SRC值
	 * 
	 * @param html
	 * @return
	 */
	public static List extractImgUrls(String html) {
		// For "<img alt=a src='p.png' width=9>", group 1 is "'p.png' width=9" and p.png is added;
		// an unquoted "src=p.png width=9" yields the first whitespace-separated token, p.png.
		Matcher matcher = imgSrcPattern.matcher(html);
		ArrayList urls = new ArrayList();
		while (matcher.find()) {
			String value = matcher.group(1);
			if (value == null)
				continue;
			if (value.startsWith("'"))
			{
				int index = value.indexOf("'", 1);
				urls.add(value.substring(1, index));
				continue;
			}
			if (value.startsWith("\""))
			{
				int index = value.indexOf("\"", 1);
				urls.add(value.substring(1, index));
				continue;
			}
			urls.add(value.split("\\s")[0]);
		}
		return urls;
	}

	/**
	 * 根据HTML从文中返回中的IMG元素的SRC属性
	 * 
	 * @param html
	 * @return
	 */
	public static List<String> findImageSrcs(String html) {
		if (imgTagPattern == null || srcAttrPattern == null) {
			// The greedy ".*" does not cross line breaks, so one match can reach from the first
			// "<img" on a line to the first ">" after that line's last "src=", covering several
			// tags.
			imgTagPattern = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>",
					Pattern.CASE_INSENSITIVE);
			// Case-sensitive and needs whitespace before src; the value stops at the first double
			// quote, ">" or whitespace, so ' src="a.png"' gives a.png while a single-quoted value
			// keeps its quotes.
			srcAttrPattern = Pattern
					.compile("\\s+src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
		}

		Matcher imgMatcher = imgTagPattern.matcher(html);
		List<String> result = new ArrayList<String>();
		while (imgMatcher.find()) {
			String img = imgMatcher.group();
			Matcher srcMatcher = srcAttrPattern.matcher(img);
			// Every " src=" inside one match is collected, so a match spanning several tags yields
			// several addresses.
			while (srcMatcher.find()) {
				String src = srcMatcher.group(1);
				result.add(src);
			}
		}

		return result;
	}

	/**
	 * 解析HTML标签属性，例如给出一个IMG标签，提取出它的属性 注意，只解析属性，不考虑其他信息，比如给出 〈div
	 * key = value〉，依然按照一个属性来解析，忽略 div
	 * 
	 * @param tagText
	 * @return 属性映射
	 */
	public static Map<String, String> parseTagAttributes(String tagText) 
	{
		if (tagText == null) {
			return null;
		}
		String text = tagText.trim();
		// The first space ends the tag name; a tag with no space, such as "<br>", yields null.
		int idx = text.indexOf(" ");

		if (idx == -1) 
		{
			return null;
		}

		// Drops the tag name and the final character, which callers pass as ">".
		text = text.substring(idx + 1, text.length() - 1);

		char[] chars = text.toCharArray();

		StringBuilder tempName = new StringBuilder();
		StringBuilder tempValue = new StringBuilder();
		// A repeated name keeps the value read last.
		HashMap<String, String> attrs = new HashMap<String, String>();
		// needKeyChar sends characters to the name, needValueChar (set by "=") sends them to the
		// value, and each quote flag marks an open quote of that kind.
		boolean needKeyChar = true;
		boolean needValueChar = false;
		boolean singleQuotation = false;
		boolean doubleQuotation = false;
		for (char c : chars) 
		{
			// For 'src="a.png" alt=x': "src" fills the name, "=" switches to the value, the
			// closing quote stores src=a.png, the space is ignored, and alt=x is stored after the
			// loop.
			if (c == ' ') 
			{
				if (needKeyChar) 
				{
					// A space after a name ends it; if an ordinary character follows instead of
					// "=", the name is stored with "true".
					if (tempName.length() != 0) 
					{
						needKeyChar = false;
						needValueChar = false;
						continue;
					}
				} 
				else if ((singleQuotation != true) && (doubleQuotation != true)) 
				{
					attrs.put(tempName.toString(), tempValue.toString());
					tempName.delete(0, tempName.length());
					tempValue.delete(0, tempValue.length());
					// 无引号的值到此结束，接着读下一个属性名
					needKeyChar = true;
				}
				else
				{
					// 引号内的空格属于值
					tempValue.append(c);
				}
			} 
			else if (c == '\'') 
			{
				if (singleQuotation == true) 
				{
					// A closing quote stores the pair and returns to reading a name.
					if (!needKeyChar) 
					{
						attrs.put(tempName.toString(), tempValue.toString());
						tempName.delete(0, tempName.length());
						tempValue.delete(0, tempValue.length());
						needKeyChar = true;
					}
					singleQuotation = false;
				} 
				else if (doubleQuotation != true) 
				{
					singleQuotation = true;
				} 
				else 
				{
					// A single quote inside a double-quoted value is kept as text; the
					// double-quote branch mirrors this.
					if (!needKeyChar)
					{
						tempValue.append(c);
					}
				}
			}
			else if (c == '"') 
			{
				if (doubleQuotation == true)
				{
					if (!needKeyChar) 
					{
						attrs.put(tempName.toString(), tempValue.toString());
						tempName.delete(0, tempName.length());
						tempValue.delete(0, tempValue.length());
						needKeyChar = true;
					}
					doubleQuotation = false;
				}
				else if (singleQuotation != true) 
				{
					doubleQuotation = true;
				} 
				else 
				{
					if (!needKeyChar) 
					{
						tempValue.append(c);
					}
				}
			} 
			else if (c == '=') 
			{
				// "=" inside quotes is part of the value, as in a URL query.
				if ((singleQuotation == true) || (doubleQuotation == true)) 
				{
					if (!needKeyChar) 
					{
						tempValue.append(c);
					}
				} 
				else 
				{
					if (needKeyChar) 
					{
						needKeyChar = false;
						needValueChar = true;
						continue;
					}
				} 
				needValueChar = true;
			} 
			else 
			{
				if (needKeyChar) 
				{
					tempName.append(c);
				} 
				else if (needValueChar) 
				{
					tempValue.append(c);
				} 
				else 
				{
					// Boolean attribute case: the previous name is stored with the value "true".
					tempValue.append("true");
					attrs.put(tempName.toString(), tempValue.toString());
					tempName.delete(0, tempName.length());
					tempValue.delete(0, tempValue.length());
					needKeyChar = true;
				}
			}
		}
		// The last attribute has no closing space or quote, so it is stored here, with "true" when
		// its value is empty.
		if (tempName.length() != 0) 
		{
			if (tempValue.length() == 0) 
			{
				tempValue.append("true");
			}
			attrs.put(tempName.toString(), tempValue.toString());
			tempName.delete(0, tempName.length());
			tempValue.delete(0, tempValue.length());
		}
		return attrs;
	}

	// 把 background-image: url("...") 的双引号统一换成单引号
	public static String normalizeBackgroundQuotes(String content)
	{
		String prefix = "background-image: url(\"";
		String singleQuotedPrefix = "background-image: url('";
		String postfix = "\"";
		String singleQuote = "'";
		int index = 0;
		int pos = -1;
		// Every opening 'url("' becomes "url('" first, so the loop only has to fix each closing
		// quote.
		content = content.replace(prefix, singleQuotedPrefix);
		while ((pos = content.indexOf(singleQuotedPrefix, index)) != -1)
		{
			// For 'url("a.png");"' after the first step, the next double quote is the one after
			// a.png, and it becomes a single quote.
			int quoteEnd = content.indexOf(postfix, pos);
			if (quoteEnd == -1)
			{
				break;
			}
			// 原本就是单引号的url不改，后面的双引号属于属性本身
			int singleEnd = content.indexOf(singleQuote, pos + singleQuotedPrefix.length());
			if (singleEnd != -1 && singleEnd < quoteEnd)
			{
				index = singleEnd + singleQuote.length();
				continue;
			}
			// The swap keeps the length the same, so positions found earlier stay valid.
			StringBuilder sb = new StringBuilder(content);
			sb.delete(quoteEnd, quoteEnd + postfix.length());
			sb.insert(quoteEnd, singleQuote);
			content = sb.toString();
			index = quoteEnd + singleQuote.length();
		}
		return content;
	}

	public static StringBuilder buildHtmlDocument(String html) 
	{
		if (html == null) {
			return null;
		}

		// Images are rewritten before background quotes are changed; target="_blank" is removed
		// only in this exact spelling, with a leading space and double quotes.
		String body = normalizeBackgroundQuotes(wrapImgTags(html)).replace(" target=\"_blank\"", "");

		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html>");
		StringAppender.appendAll(sb,

						"<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">",

						"<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">",

						"<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\" />",

						"<meta name=\"apple-mobile-web-app-capable\" content=\"yes\">");
		sb.append("<meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\">");
		sb.append("<meta name=\"format-detection\" content=\"telephone=no\">");

		sb.append("<style type=\"text/css\">");
		appendAudioStyles(sb);
		sb.append("body *{box-sizing:border-box;}");

		StringAppender 

		.appendAll(sb,

		"blockquote{margin:0;border-left:3px solid #DBDBDB}",

		"img{max-width: 98%!important;height: auto!important;}",

		"p{margin:0;padding:0;}",

		".mejs-controls-fullscreen{display:none;}");

		StringAppender 

		.appendAll(sb,

		"table{max-width:100%!important;border-collapse:collapse;box-sizing:border-box!important;}table tr td,table tr th{border:1px solid #ddd;word-wrap: break-word!important;word-break: break-all;}",

		"</style>", "</head>", "<body>");

		// openHtmlImg reads obj.src, which holds the address only after the timeout below has
		// copied it.
		StringAppender.appendAll(sb, body, "<script>\n",

		"\tfunction openHtmlImg(obj){\n",

		"\t\twindow." + jsInterfaceName + ".showImage(obj.src);\n");

		StringAppender.appendAll(sb, "\t}\n", "\t\n", "\n",

		"\tsetTimeout(function(){");

		// Ten milliseconds after the script runs, every img with a yksrel attribute gets it as its
		// src.
		StringAppender.appendAll(sb,

		"\t\tvar images = document.getElementsByTagName(\"img\");\n",

		"\t\tfor(var i = 0 ; i <images.length;i++){\n",

		"\t\t\tvar img = images[i];\n",

		"\t\t\tvar yksrel = img.getAttribute(\"" + relAttrName + "\");\n"

		);

		StringAppender.appendAll(sb,

		"\t\t\tif (yksrel) img.setAttribute(\"src\"," + "yksrel);\n",

		"\t\t}\n",

		"\t},10);\n",

		"</script>");

		// The media script is loaded last, after the body and the inline script, from a fixed URL.
		sb.append("<script type=\"text/javascript\" src=\"" + mediaScriptUrl + "\"" + "></script>");
		sb.append("</body>").append("</html>");

		return sb;
	}

	/**
	 * Returns null for every url; the argument is not read.
	 */
	public static WebResourceResponse createEmptyResponse(String url) {
		return null;
	}

}
