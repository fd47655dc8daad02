/*
 * Inspects intent data and link strings to decide whether a URI is a web link or a route link
 * carrying a params or data query value, and extracts parts of it. Each helper accepts a null
 * argument and answers false, null or an empty string instead of throwing.
 */
package app.router;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {

    public static String getPathFromIntent(Intent intent) {
        String path = null;
        Uri uri = intent != null ? intent.getData() : null;
        if (null != uri) {
            path = uri.getPath();
        }
        if (null == path) {
            path = "";
        }
        if(path.startsWith("/"))
        {
            path = path.substring(1,path.length());
        }
        return path;
    }
    public static String getPath(Uri uri)
    {
        return (uri!=null)?uri.getPath(): null;
    }
    public static String getSchemeFromIntent(Intent intent) {
        if(intent!=null)
        {
            final Uri uri = intent.getData();
            if(uri!=null)
            {
                return uri.getScheme();
            }
        }
        return null;
    }

    public static boolean hasLink(Intent intent) {
        if(intent ==  null) return false;
        final Uri uri = intent.getData();
        return isLink(uri);
    }

    public static boolean isHttpOrDeepLink(String link) {
        if(TextUtils.isEmpty(link)) return false;
        final  Uri uri = Uri.parse(link);
        return isHttpUri(uri) || hasRouteParams(uri);
    }


    public  static boolean isHttpUri(Uri uri) {
        if(uri ==null) return false;
        final String scheme = uri.getScheme();
        final String path = uri.getPath();
        return (HTTP.equals(scheme) || HTTPS.equals(scheme)) &&
                !TextUtils.isEmpty(path);
    }

    public static boolean isLink(Uri uri) {
        return
                hasRouteParams(uri) || isHttpUri(uri);
    }

    public  static boolean hasRouteParams(Uri uri) {
        // Opaque URIs such as "mailto:x" have no query (getQueryParameter throws on them).
        if(uri==null || uri.isOpaque()) return false;
        final String scheme = uri.getScheme();
        final String params = uri.getQueryParameter(PARAMS);
        final String routeParams = uri.getQueryParameter(PARAMS_DATA);
        return !TextUtils.isEmpty(scheme) &&
                (!TextUtils.isEmpty(params) || !TextUtils.isEmpty(routeParams));
    }

    public static String uriToString(Uri uri) {
        final String uriString = ((null != uri) ? uri.toString() : null);
        return (uriString !=null ? uriString :"");
    }

    final static String HTTP ="http";
    final static String HTTPS ="https";
    final static String PARAMS ="params";
    final static String PARAMS_DATA ="data";
}
