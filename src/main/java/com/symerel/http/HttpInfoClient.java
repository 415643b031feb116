/*
 * Wraps one shared Apache HttpClient to send POST or GET requests to server endpoints and turn the
 * JSON replies into DTOs holding a status code plus an object, array or string payload.
 * getInstance lazily takes the client from HttpClientManager and keeps it in a static field, which
 * every request except those made through post then reuses. After getJsonObjectByUrlForLogin
 * stores the client's cookies, getHttpPost copies them into a cookie header for the methods built
 * on it, while sendPost and sendGet add neither that header nor the User-Agent. Most Map-based
 * decoders go through sendPost or sendGet and report failures as DecodeException codes: the HTTP
 * status, -1 for an I/O error, -2 for bad JSON.
 */
package com.symerel.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.symerel.dto.net.AreaInfoDto;
import com.symerel.dto.net.BaseInfoDto;
import com.symerel.dto.net.InfoDto;
import com.symerel.dto.net.InfoDto1;
import com.symerel.dto.net.NationInfoDto;
import com.symerel.exception.DecodeException;
import com.symerel.exception.HttpException;
import com.symerel.util.GFLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpInfoClient {

	private static final String TAG = "HttpInfoClient";

	/**
	 * Sent as the User-Agent header only by requests built in getHttpPost.
	 */
	private static final String UA = "Android_ChatApp_1.0";

	private String targerServerUrl;

	/**
	 * The single instance is built at class load, but the static client it sends through is only
	 * set inside getInstance.
	 */
	private static HttpInfoClient instance = new HttpInfoClient();
	private static HttpClient client;
	/**
	 * Snapshot of the shared client's cookie store taken after the login request; getHttpPost
	 * replays it, and each later login replaces it.
	 */
	private List<Cookie> cookies;

	/**
	 * JSON keys read from replies: status holds the result code, and the payload sits under data,
	 * items or item depending on the endpoint.
	 */
	private static final String RESPONSE_MSG = "errmsg";
	private static final String RESPONSE_CODE = "status";
	private static final String RESPONSE_ITMES = "items";
	private static final String RESPONSE_ITME = "item";
	private static final String RESPONSE_DATA = "data";

	private HttpInfoClient() {
	}

	public static HttpInfoClient getInstance() {
		// The first caller fetches the client and all later calls reuse it.
		if (client == null) {
			client = HttpClientManager.getHttpClient();
		}
		return instance;
	}

	public String getServerUrl() {
		return targerServerUrl;
	}

	private Bitmap inputStream2Bitmap(InputStream inputstream) throws Exception {
		// Reads the whole stream into memory in 1024-byte chunks, because decodeByteArray needs
		// the complete bytes; the input stream is not closed here.
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inputstream.read(buffer, 0, 1024)) != -1) {
			outstream.write(buffer, 0, len);
			outstream.flush();
		}
		byte[] data = outstream.toByteArray();
		outstream.close();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		int length = data.length;
		System.out.println("Length---->" + length);

		// Both branches set inSampleSize to 1, so the bitmap is decoded at full resolution
		// whatever the byte length.
		if (length > 204800) {
			opts.inSampleSize = 1;// 换成1是解析整张图片出来
		} else {
			opts.inSampleSize = 1;
		}
		Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		return bm;
	}

	/*
	 * 以下进行http访问
	 */

	private JSONObject getJsonObjectByUrl(String url) throws Exception {
		// Starts the retrying POST with an attempt count of 0 and no form parameters.
		return getJsonObjectByUrl(url, 0, null);

	}

	private JSONObject getJsonObjectByUrlForLogin(String url) throws Exception {

		// Sends a POST with no body, then copies the client's cookie store into cookies so that
		// later getHttpPost requests carry the session. The cast requires HttpClientManager to
		// supply an AbstractHttpClient, otherwise it throws ClassCastException.
		HttpPost request = getHttpPost(url, null);
		HttpResponse response = client.execute(request);
		cookies = ((AbstractHttpClient) client).getCookieStore().getCookies();
		JSONObject object = new JSONObject(EntityUtils.toString(response
				.getEntity()));
		return object;
	}

	private JSONObject getJsonObjectByUrl(String url,
			List<NameValuePair> params) throws Exception {
		return getJsonObjectByUrl(url, 0, params);
	}

	private JSONObject getJsonObjectByUrl(String url, int times,
			List<NameValuePair> params) throws Exception {
		// times counts the attempts already made: the calls with 0, 1 and 2 each send a request,
		// so a status 10 reply is retried at most twice, and if the third reply is also 10 the
		// call with times 3 returns null.
		if (times > 2) {
			return null;
		} else {

			HttpPost request = getHttpPost(url, params);
			HttpResponse response = client.execute(request);
			// Throws JSONException if the body is not a JSON object; a missing or non-numeric
			// status below also throws, and the exception reaches the caller.
			JSONObject object = new JSONObject(EntityUtils.toString(response
					.getEntity()));

			// status 10: retry the request
			if (object.getInt(RESPONSE_CODE) == 10) {
				return getJsonObjectByUrl(url, times + 1, params);
			}
			return object;
		}
	}

	/**
	 * get prepare type of post
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws Exception
	 */
	private HttpPost getHttpPost(String url, List<NameValuePair> params)
			throws Exception {
		// Cookies are joined as name=value pairs separated by "; ", so two cookies a=1 and b=2
		// give the header a=1; b=2. With no stored cookies the header is left out.
		HttpPost request = new HttpPost(url);
		if (cookies != null && !cookies.isEmpty()) {
			StringBuilder cookieHeader = new StringBuilder();
			for (int i = 0; i < cookies.size(); i++) {
				Cookie cookie = cookies.get(i);
				if (i > 0) {
					cookieHeader.append("; ");
				}
				cookieHeader.append(cookie.getName()).append("=")
						.append(cookie.getValue());
			}
			request.setHeader("cookie", cookieHeader.toString());
		}
		request.addHeader("User-Agent", UA);
		// Null params leave the POST without a body; otherwise they are form-encoded as UTF-8.
		if (params != null) {
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		}

		return request;
	}

	public InfoDto getInfoByUrl(String url) throws Exception {
		return getInfoByUrl(url, null);
	}

	public InfoDto1 getInfoByUrl1(String url) throws Exception {
		return getInfoByUrl1(url, null);
	}

	public InfoDto1 getInfoByUrl1(String url, List<NameValuePair> params)
			throws Exception {
		// Keeps data as raw text through getString, so an object or array payload arrives in its
		// JSON string form; status must be an integer or getInt throws.
		HttpPost request = getHttpPost(url, params);
		HttpResponse response = client.execute(request);

		String result = EntityUtils.toString(response.getEntity());
		org.json.JSONObject object = new org.json.JSONObject(result);
		InfoDto1 info = new InfoDto1();

		info.setCode(object.getInt(RESPONSE_CODE));
		if (object.has(RESPONSE_DATA)) {
			info.setData(object.getString(RESPONSE_DATA));
		}
		return info;

	}

	public AreaInfoDto getAreaInfoByUrl(String url) throws Exception {
		return getAreaInfoByUrl(url, null);
	}

	// InputSteam文件方法
	public void inputstreamtofile(InputStream ins, File file) {
		// Copies in 8192-byte chunks and closes both streams when done, also on error. Errors are
		// printed and not rethrown, so the caller gets no failure signal.
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (ins != null) {
					ins.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public InfoDto getInfoByUrl(String url, List<NameValuePair> params)
			throws Exception {

		// data becomes an object only when its text is neither "null" nor empty; any other
		// non-object value, such as an array, makes getJSONObject throw JSONException to the
		// caller.
		HttpPost request = getHttpPost(url, params);
		HttpResponse response = client.execute(request);

		String result = EntityUtils.toString(response.getEntity());
		org.json.JSONObject object = new org.json.JSONObject(result);
		InfoDto info = new InfoDto();

		info.setCode(object.getInt(RESPONSE_CODE));
		if (object.has(RESPONSE_DATA)) {
			if ("null".equals(object.getString(RESPONSE_DATA))
					|| "".equals(object.getString(RESPONSE_DATA))) {
			} else {
				info.setJsonObject(object.getJSONObject(RESPONSE_DATA));
			}

		}

		return info;

	}

	public JSONObject getInfoByUrl2Alarm(String url, List<NameValuePair> params)
			throws Exception {

		// Returns the parsed reply as is, without reading status, so the caller must check the
		// code itself.
		HttpPost request = getHttpPost(url, params);

		HttpResponse response = client.execute(request);

		String result = EntityUtils.toString(response.getEntity());

		org.json.JSONObject object = new org.json.JSONObject(result);

		return object;

	}

	public AreaInfoDto getAreaInfoByUrl(String url, List<NameValuePair> params)
			throws Exception {
		// data is read with getJSONArray, so a data value that is present but is not an array
		// throws JSONException.
		HttpPost request = getHttpPost(url, params);
		HttpResponse response = client.execute(request);

		org.json.JSONObject object = new org.json.JSONObject(EntityUtils
				.toString(response.getEntity()));
		AreaInfoDto info = new AreaInfoDto();

		info.setCode(object.getInt(RESPONSE_CODE));
		if (object.has(RESPONSE_DATA)) {
			info.setJsonArray(object.getJSONArray(RESPONSE_DATA));
		}

		return info;
	}

	public InfoDto uploadPicByUrl(String url, List<NameValuePair> params)
			throws Exception {

		// Goes through post, which uses a fresh client, so neither the stored cookies nor the
		// User-Agent header are sent. post returns null after an I/O error, and that is turned
		// here into an IOException naming the URL.
		HttpResponse response = post(url, params);
		if (response == null) {
			throw new IOException("No response from " + url);
		}

		String result = EntityUtils.toString(response.getEntity());

		System.out.println(result);

		org.json.JSONObject object = new org.json.JSONObject(result);
		InfoDto info = new InfoDto();

		info.setCode(object.getInt(RESPONSE_CODE));
		if (object.has(RESPONSE_DATA)) {
			info.setJsonObject(object.getJSONObject(RESPONSE_DATA));
		}

		return info;
	}

	public InfoDto uploadPicByGetUrl(String url, Map<String, String> params)
			throws DecodeException {

		// Sends a form-encoded POST through sendPost on the shared client and catches every
		// failure. A transport or parse error returns null, a reply without status returns an
		// InfoDto with no code, and a data value that is not an array returns the DTO with its
		// code but no array.
		InfoDto info = null;
		String result = "";
		try {
			result = sendPost(url, params);
			JSONObject object = new JSONObject(result);
			info = new InfoDto();
			info.setCode(object.getInt(RESPONSE_CODE));
			if (object.has(RESPONSE_DATA)) {
				info.setJsonArray(object.getJSONArray(RESPONSE_DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println(result);
		return info;

	}

	public HttpResponse post(String url, List<NameValuePair> nameValuePairs) {
		// Builds a new DefaultHttpClient on every call, set to HTTP/1.1, and sends each pair as a
		// UTF-8 text part of a multipart body. nameValuePairs must not be null: size() would throw
		// NullPointerException, which the IOException catch does not cover. An I/O failure is
		// printed and null is returned.
		HttpResponse response = null;
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter("http.protocol.version",
				HttpVersion.HTTP_1_1);
		HttpPost httpPost = new HttpPost(url);
		try {
			MultipartEntity entity = new MultipartEntity();
			for (int index = 0; index < nameValuePairs.size(); index++) {
				entity.addPart(nameValuePairs.get(index).getName(),
						new StringBody(nameValuePairs.get(index).getValue(),
								Charset.forName("UTF-8")));
			}
			httpPost.setEntity(entity);
			response = httpClient.execute(httpPost);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 根据url进行http post访问
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws HttpException
	 */
	public String sendPost(String url, Map<String, String> params)
			throws HttpException {
		// With null params the POST has no body. Only status 200 returns the body, decoded as
		// UTF-8 when the entity names no charset. Any other status is thrown as HttpException with
		// that code, and an I/O failure as HttpException(-1).
		HttpResponse response;
		try {
			HttpPost post = new HttpPost(url);
			List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
			if (params != null) {
				for (Map.Entry<String, String> item : params.entrySet()) {
					BasicNameValuePair pair = new BasicNameValuePair(
							item.getKey(), item.getValue());
					parameters.add(pair);
				}
				HttpEntity entity = new UrlEncodedFormEntity(parameters, "UTF-8");
				post.setEntity(entity);
			}
			response = HttpInfoClient.client.execute(post);

			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				return result;
			}
			throw new HttpException(response.getStatusLine().getStatusCode());
		} catch (IOException e) {
			throw new HttpException(-1);
		}
	}

	/**
	 * get请求数据
	 * 
	 * @param url
	 * @return
	 * @throws HttpException
	 */
	public String sendGet(String url) throws HttpException {
		// Same status handling as sendPost: 200 returns the UTF-8 body, other statuses become
		// HttpException with that code, and I/O errors become HttpException(-1).
		HttpResponse response;
		try {
			HttpGet get = new HttpGet(url);
			response = HttpInfoClient.client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				return result;
			}
			throw new HttpException(response.getStatusLine().getStatusCode());
		} catch (IOException e) {
			throw new HttpException(-1);
		}
	}

	/**
	 * 根据url进行http post访问
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws DecodeException
	 */
	public NationInfoDto getNationInfoDtoByPost(String url,
			Map<String, String> params) throws DecodeException {
		// Error codes pass through: an HTTP status such as 404 becomes DecodeException(404), an
		// I/O error becomes -1, and malformed JSON or a missing status becomes -2.
		String result;
		try {
			result = sendPost(url, params);
			GFLog.i(url);
			GFLog.i(result);
		} catch (HttpException e1) {
			throw new DecodeException(e1.getCode());
		}

		try {
			JSONObject json = new JSONObject(result);

			if (null == json) {
				throw new DecodeException(-2);
			}
			NationInfoDto infoDto = new NationInfoDto();
			infoDto.setCode(json.getString("status"));

			if (json.has(RESPONSE_ITMES)) {
				// The text "null", "" or "[]" leaves the array null, so callers get null rather
				// than an empty array; any other value must be a JSON array, or decoding fails
				// with -2.
				if (json.getString(RESPONSE_ITMES).equals("null")
						|| json.getString(RESPONSE_ITMES).equals("")
						|| json.getString(RESPONSE_ITMES).equals("[]")) {
					infoDto.setJsonArray(null);
				} else {
					infoDto.setJsonArray(json.getJSONArray(RESPONSE_ITMES));
				}
			}
			return infoDto;
		} catch (JSONException e) {
			throw new DecodeException(-2);
		}

	}

	/**
	 * 根据url进行http post访问
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws DecodeException
	 */
	public NationInfoDto getNationInfoDtoByPost2(String url,
			Map<String, String> params) throws DecodeException {
		// Same as getNationInfoDtoByPost, except that status is never read, so the DTO's code
		// stays unset and a reply without status still decodes; only the items array is taken.
		String result;
		try {
			result = sendPost(url, params);
			GFLog.i(result);
		} catch (HttpException e1) {
			throw new DecodeException(e1.getCode());
		}

		try {
			JSONObject json = new JSONObject(result);

			if (null == json) {
				throw new DecodeException(-2);
			}
			NationInfoDto infoDto = new NationInfoDto();

			if (json.has(RESPONSE_ITMES)) {
				if (json.getString(RESPONSE_ITMES).equals("null")
						|| json.getString(RESPONSE_ITMES).equals("")
						|| json.getString(RESPONSE_ITMES).equals("[]")) {
					infoDto.setJsonArray(null);
				} else {
					infoDto.setJsonArray(json.getJSONArray(RESPONSE_ITMES));
				}
			}
			return infoDto;
		} catch (JSONException e) {
			throw new DecodeException(-2);
		}

	}

	/**
	 * 将url进行post请求，返回到BaseInfoDto中
	 * 
	 * @param url
	 * @param params
	 * @return BaseInfoDto 包含错误码，错误信息，JSONObject数据
	 * @throws DecodeException
	 */
	public BaseInfoDto getDetailInfoDtoByPost(String url,
			Map<String, String> params) throws DecodeException {
		// Reads errmsg when present and a single object under item. "[]" under item gives a null
		// object rather than a getJSONObject failure, while any other non-object value fails with
		// -2.
		String result;
		try {
			result = sendPost(url, params);
			GFLog.i(result);
		} catch (HttpException e1) {
			throw new DecodeException(e1.getCode());
		}

		try {
			JSONObject json = new JSONObject(result);

			if (null == json) {
				throw new DecodeException(-2);
			}

			BaseInfoDto infoDto = new BaseInfoDto();
			infoDto.setCode(json.getString("status"));
			if (json.has(RESPONSE_MSG)) {
				infoDto.setMsg(json.getString(RESPONSE_MSG));
			}

			if (json.has(RESPONSE_ITME)) {
				if (json.getString(RESPONSE_ITME).equals("null")
						|| json.getString(RESPONSE_ITME).equals("")
						|| json.getString(RESPONSE_ITME).equals("[]")) {
					infoDto.setJsonObject(null);
				} else {
					infoDto.setJsonObject(json.getJSONObject(RESPONSE_ITME));
				}
			}
			return infoDto;
		} catch (JSONException e) {
			throw new DecodeException(-2);
		}

	}

	/**
	 * 将url进行post请求，返回到BaseInfoDto中
	 * 
	 * @param url
	 * @param params
	 * @return BaseInfoDto 包含错误码，JSONObject数据
	 * @throws DecodeException
	 */
	public BaseInfoDto getDetailInfoDtoByPost(String item, String url,
			Map<String, String> params) throws DecodeException {
		// The payload key is the caller's item argument instead of the fixed item key, and errmsg
		// is not read. For example, item "user" with the reply {"status":0,"user":{...}} puts the
		// user object on the DTO.
		String result;
		try {
			result = sendPost(url, params);
			GFLog.i(result);
		} catch (HttpException e1) {
			throw new DecodeException(e1.getCode());
		}

		try {
			JSONObject json = new JSONObject(result);

			if (null == json) {
				throw new DecodeException(-2);
			}

			BaseInfoDto infoDto = new BaseInfoDto();
			infoDto.setCode(json.getString("status"));

			if (json.has(item)) {
				if (json.getString(item).equals("null")
						|| json.getString(item).equals("")
						|| json.getString(item).equals("[]")) {
					infoDto.setJsonObject(null);
				} else {
					infoDto.setJsonObject(json.getJSONObject(item));
				}
			}

			return infoDto;
		} catch (JSONException e) {
			throw new DecodeException(-2);
		}

	}

	public BaseInfoDto getBaseInfoDtoByPost(String url,
			Map<String, String> params) throws DecodeException {
		String result;
		try {
			// Unlike the other decoders, a JSON parse error is printed and null is returned
			// instead of DecodeException(-2), so callers must check for null.
			result = sendPost(url, params);
			GFLog.i(result);
		} catch (HttpException e1) {
			throw new DecodeException(e1.getCode());
		}
		try {
			JSONObject json = new JSONObject(result);
			if (null != json) {
				BaseInfoDto baseInfoDto = new BaseInfoDto();
				baseInfoDto.setCode(json.getString("status"));

				if (json.has(RESPONSE_MSG)) {
					baseInfoDto.setMsg(json.getString(RESPONSE_MSG));
				}

				// When status is "0", the whole reply object, status and errmsg included, becomes
				// the payload; any other status leaves it null. status is compared as text, so a
				// numeric 0 reads as "0" through getString.
				if (json.getString("status").equals("0")) {
					baseInfoDto.setJsonObject(json);
				} else {
					baseInfoDto.setJsonObject(null);
				}
				return baseInfoDto;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public BaseInfoDto getBaseInfoDtoByPost1(String url,
			Map<String, String> params) throws DecodeException {
		String result;
		try {
			// Same decoding as getBaseInfoDtoByGet1 but over POST, and the reply is not logged:
			// data is kept as text, with "null", "" and "[]" mapped to null.
			result = sendPost(url, params);
		} catch (HttpException e1) {
			throw new DecodeException(e1.getCode());
		}

		try {
			JSONObject json = new JSONObject(result);

			if (null == json) {
				throw new DecodeException(-2);
			}

			BaseInfoDto infoDto = new BaseInfoDto();
			infoDto.setCode(json.getString("status"));

			if (json.has(RESPONSE_DATA)) {
				if (json.getString(RESPONSE_DATA).equals("null")
						|| json.getString(RESPONSE_DATA).equals("")
						|| json.getString(RESPONSE_DATA).equals("[]")) {
					infoDto.setData(null);
				} else {
					infoDto.setData(json.getString(RESPONSE_DATA));
				}
			}
			return infoDto;
		} catch (JSONException e) {
			throw new DecodeException(-2);
		}

	}

	public BaseInfoDto getBaseInfoDtoByGet(String url) throws DecodeException {
		String result;
		try {
			// GET variant that reads data as a JSON object: "null", "" or "[]" gives a null
			// object, and any other non-object value fails with -2.
			result = sendGet(url);
			GFLog.i(result);
		} catch (HttpException e1) {
			throw new DecodeException(e1.getCode());
		}

		try {
			JSONObject json = new JSONObject(result);

			if (null == json) {
				throw new DecodeException(-2);
			}

			BaseInfoDto infoDto = new BaseInfoDto();
			infoDto.setCode(json.getString("status"));

			if (json.has(RESPONSE_DATA)) {
				if (json.getString(RESPONSE_DATA).equals("null")
						|| json.getString(RESPONSE_DATA).equals("")
						|| json.getString(RESPONSE_DATA).equals("[]")) {
					infoDto.setJsonObject(null);
				} else {
					infoDto.setJsonObject(json.getJSONObject(RESPONSE_DATA));
				}
			}
			return infoDto;
		} catch (JSONException e) {
			throw new DecodeException(-2);
		}

	}

	public BaseInfoDto getBaseInfoDtoByGet1(String url) throws DecodeException {
		String result;
		try {
			// Keeps data as text, so callers can parse an object or an array payload themselves;
			// "null", "" and "[]" map to null.
			result = sendGet(url);
			GFLog.i(result);
		} catch (HttpException e1) {
			throw new DecodeException(e1.getCode());
		}

		try {
			JSONObject json = new JSONObject(result);

			if (null == json) {
				throw new DecodeException(-2);
			}

			BaseInfoDto infoDto = new BaseInfoDto();
			infoDto.setCode(json.getString("status"));

			if (json.has(RESPONSE_DATA)) {
				if (json.getString(RESPONSE_DATA).equals("null")
						|| json.getString(RESPONSE_DATA).equals("")
						|| json.getString(RESPONSE_DATA).equals("[]")) {
					infoDto.setData(null);
				} else {
					infoDto.setData(json.getString(RESPONSE_DATA));
				}
			}
			return infoDto;
		} catch (JSONException e) {
			throw new DecodeException(-2);
		}

	}

	/**
	 * 将url进行get请求，返回到NationInfoDto中
	 * 
	 * @param url
	 * @return NationInfoDto 包含错误码，JSONArray数据
	 * @throws DecodeException
	 */
	public NationInfoDto getJsonArrayByGet(String url) throws DecodeException {
		String result;
		try {
			// Like getNationInfoDtoByPost, but sent as GET and reading the array from data rather
			// than items.
			result = sendGet(url);
			GFLog.i(result);
		} catch (HttpException e1) {
			throw new DecodeException(e1.getCode());
		}

		try {
			JSONObject json = new JSONObject(result);
			if (null == json) {
				throw new DecodeException(-2);
			}

			NationInfoDto infoDto = new NationInfoDto();
			infoDto.setCode(json.getString("status"));

			if (json.has(RESPONSE_DATA)) {
				if (json.getString(RESPONSE_DATA).equals("null")
						|| json.getString(RESPONSE_DATA).equals("")
						|| json.getString(RESPONSE_DATA).equals("[]")) {
					infoDto.setJsonArray(null);
				} else {
					infoDto.setJsonArray(json.getJSONArray(RESPONSE_DATA));
				}
			}

			return infoDto;
		} catch (JSONException e) {
			throw new DecodeException(-2);
		}
	}

}
