/*
 * Produces OAuth 1.0 signatures and Authorization headers from consumer and token credentials held
 * in an OAuthConfig. sign builds a base string from the HTTP method, the encoded URL and the
 * request parameters merged with the oauth_ ones, sorted by encoded key and joined with '&'. For
 * HMAC_SHA1 it signs that base string keyed on both secrets; for PLAINTEXT the signature is the
 * two secrets themselves. The returned oauth_ list with oauth_signature is meant for
 * buildAuthorizationHeader. setConsumer and setToken supply the key and secrets and so belong
 * before any signing call.
 */
package share2;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import common.KeyValuePair;

public class OAuthClient {
	public OAuthConfig config = new OAuthConfig();

	public PercentEncoder encoder = new PercentEncoder("-._~", false);

	public OAuthConfig getConfig() {
		return this.config;
	}

	public String encode(String value) {
		// Null becomes an empty string, so a missing secret still leaves the '&' separator in keys
		// and plaintext signatures.
		if (value == null)
			return "";
		return this.encoder.encode(value);
	}

	public final ArrayList<KeyValuePair<String>> buildOAuthParams(long stamp, String method) {
		ArrayList params = new ArrayList();
		params.add(new KeyValuePair("oauth_consumer_key", this.config.consumerKey));
		params.add(new KeyValuePair("oauth_signature_method", method));
		// The timestamp is in seconds while the nonce reuses the full millisecond value, e.g. a
		// stamp of 123456789 gives timestamp 123456 and nonce 123456789.
		params.add(new KeyValuePair("oauth_timestamp", String.valueOf(stamp / 1000L)));
		params.add(new KeyValuePair("oauth_nonce", String.valueOf(stamp)));
		params.add(new KeyValuePair("oauth_version", "1.0"));
		// The token pair is added only when a non-empty token is set, so requests without one omit
		// oauth_token entirely.
		if ((this.config.token != null) && (this.config.token.length() > 0)) {
			params.add(new KeyValuePair("oauth_token", this.config.token));
		}

		return params;
	}

	/**
	 * Names and values are encoded before going into the map, so an oauth_ parameter overwrites a
	 * request parameter of the same encoded name, and a repeated request name keeps only its last
	 * value.
	 */
	public final ArrayList<KeyValuePair<String>> sortAndEncodeParams(long stamp, ArrayList<KeyValuePair<String>> vals, String method) {
		HashMap map = new HashMap();
		
		if (vals != null) {
			for (Iterator val = vals.iterator(); val.hasNext();) {
				KeyValuePair<String> pair = (KeyValuePair)val.next();
				map.put(encode(pair.name), encode(pair.value));
			}
		}

		ArrayList oauthParams = buildOAuthParams(stamp, method);
		
		if (oauthParams != null) {
			for (Iterator it = oauthParams.iterator(); it.hasNext();) {
				KeyValuePair<String> p = (KeyValuePair)it.next();
				map.put(encode(p.name), encode(p.value));
			}
		}

		int size = map.size();
		
		String[] keys = new String[size];
		int i = 0;
		
		Iterator it = map.entrySet().iterator();
		
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			keys[i] = ((String)entry.getKey());
			i++;
		}

		// Sorting by encoded key in plain string order gives the parameter order the signature
		// base string needs.
		Arrays.sort(keys);

		ArrayList ret = new ArrayList();
		
		for (i = 0; i < size; i++) {
			String key = keys[i];
			String value = (String)map.get(key);
			ret.add(new KeyValuePair(key, value));
		}

		return ret;
	}

	public final ArrayList<KeyValuePair<String>> sign(String url, String httpMethod, ArrayList<KeyValuePair<String>> params, SignatureMethod sm) throws Throwable {
		long nowStamp = System.currentTimeMillis();
		String methodName = null;
		String signature = null;

		switch (sm) {
		case HMAC_SHA1:
			methodName = "HMAC-SHA1";

			// The HMAC key is encoded consumer secret, '&', encoded token secret; with no token
			// secret it simply ends in '&'.
			StringBuilder sb = new StringBuilder(encode(this.config.consumerSecret)).append("&").append(encode(this.config.tokenSecret));

			String key = sb.toString();
			byte[] keyBytes = key.getBytes("utf-8");
			SecretKeySpec sKeySpec = new SecretKeySpec(keyBytes, "HMAC-SHA1");
			Mac mac = Mac.getInstance("HMAC-SHA1");
			mac.init(sKeySpec);

			sb = new StringBuilder(joinParams(sortAndEncodeParams(nowStamp, params, "HMAC-SHA1")));

			// The base string is METHOD&enc(url)&enc(joined params); the joined parameters,
			// already encoded once, are encoded a second time here.
			StringBuilder base = new StringBuilder(httpMethod).append("&").append(encode(url)).append("&").append(encode(sb.toString()));

			byte[] inputBytes = base.toString().getBytes("utf-8");
			byte[] outputBytes = mac.doFinal(inputBytes);
			// Base64 flag 0 is DEFAULT, which ends the output with a newline, so trim removes it.
			signature = new String(Base64.encode(outputBytes, 0)).trim();

			break;
		case PLAINTEXT:
			methodName = "PLAINTEXT";
			signature = encode(this.config.consumerSecret) + "&" + encode(this.config.tokenSecret);
			break;
		}

		// The header parameters are rebuilt from the same nowStamp, so their timestamp and nonce
		// match the ones that were signed.
		ArrayList list = buildOAuthParams(nowStamp, methodName);
		list.add(new KeyValuePair("oauth_signature", signature));
		
		return list;
	}

	public ArrayList<KeyValuePair<String>> signPost(String url, ArrayList<KeyValuePair<String>> params) throws Throwable {
		return signPostWith(url, params, SignatureMethod.HMAC_SHA1);
	}

	public ArrayList<KeyValuePair<String>> signPostWith(String url, ArrayList<KeyValuePair<String>> params, SignatureMethod sm) throws Throwable {
		return sign(url, "POST", params, sm);
	}

	public ArrayList<KeyValuePair<String>> buildAuthorizationHeader(ArrayList<KeyValuePair<String>> authParameters) {
		StringBuilder paramBuilder = new StringBuilder();
		
		paramBuilder.append("OAuth ");
		
		int i = 0;
		
		for (Iterator it = authParameters.iterator(); it.hasNext(); i++) {
			KeyValuePair<String> pair = (KeyValuePair)it.next();
			
			if (i > 0) {
				paramBuilder.append(',');
			}
			
			// Values are encoded here but names are not; the pairs from sign hold raw values, so
			// each value is encoded exactly once.
			String value = encode(pair.value);
			
			paramBuilder.append(pair.name).append("=\"").append(value).append("\"");
		}

		ArrayList headers = new ArrayList();
		headers.add(new KeyValuePair("Authorization", paramBuilder.toString()));
		headers.add(new KeyValuePair("Content-Type", "application/x-www-form-urlencoded"));

		return headers;
	}

	public void setToken(String tokenKey, String tokenSecret) {
		this.config.token = tokenKey;
		this.config.tokenSecret = tokenSecret;
	}

	public void setConsumer(String consumerKey, String consumerSecret, String realm) {
		this.config.consumerKey = consumerKey;
		this.config.consumerSecret = consumerSecret;
		this.config.realm = realm;
	}

	public final String joinParams(ArrayList<KeyValuePair<String>> params) {
		// Returns "" for a null or empty list; pairs are joined as given, with no encoding, so
		// callers pass pairs already encoded.
		if ((params != null) && (params.size() > 0)) {
			StringBuilder sb = new StringBuilder();
			
			int i = 0;
			
			for (Iterator it = params.iterator(); it.hasNext(); i++) {
				KeyValuePair<String> p = (KeyValuePair)it.next();
				
				if (i > 0) {
					sb.append('&');
				}
				
				sb.append(p.name).append('=').append(p.value);
			}
			
			return sb.toString();
		}
		
		return "";
	}

	public ArrayList<KeyValuePair<String>> signGet(String url, ArrayList<KeyValuePair<String>> params) throws Throwable {
		return signGetWith(url, params, SignatureMethod.HMAC_SHA1);
	}

	public ArrayList<KeyValuePair<String>> signGetWith(String url, ArrayList<KeyValuePair<String>> params, SignatureMethod sm) throws Throwable {
		return sign(url, "GET", params, sm);
	}

	public ArrayList<KeyValuePair<String>> signPut(String url, ArrayList<KeyValuePair<String>> params, SignatureMethod sm) throws Throwable {
		return sign(url, "PUT", params, sm);
	}

	public static enum SignatureMethod {
		HMAC_SHA1, PLAINTEXT;
	}

	public static class OAuthConfig {
		public String consumerKey;
		public String consumerSecret;
		public String token;
		public String tokenSecret;
		public String realm;
	}
}
