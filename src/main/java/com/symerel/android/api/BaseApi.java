/*
 * Turns request parameter objects into URL-encoded form bodies, posts them to a shared server
 * address and maps the JSON reply onto a bean class. A typed call runs paramToMap (reflection over
 * getters), then postHttp with a map (encoding), then postHttp with a string (HTTP execution),
 * then json2Obj (parsing with locally built error JSON as fallback). The server address is static,
 * so setServerAddress affects every API instance at once. An empty reply is mapped to a
 * network_err status and an unparseable one to code_err.
 */
package com.symerel.android.api;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.symerel.SymeRelConfig;
import com.symerel.android.common.params.BaseParam;
import com.symerel.android.net.http.HttpExecute;
import com.symerel.android.net.http.HttpNormalExecute;
import com.symerel.android.util.JSON;
import com.symerel.android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApi {
	/**
	 * Shared by all subclasses and instances; endpoint paths are appended to it by plain
	 * concatenation.
	 */
	private static String server = SymeRelConfig.CONFIG_URLS;
	Gson gson = new Gson();
	/**
	 * Sentinel statuses written into locally built error JSON: network_err (2147483647) marks an
	 * empty reply and code_err (2147483646) a reply that could not be parsed, so callers can tell
	 * the two apart.
	 */
	public static final int network_err = Integer.MAX_VALUE;
	public static final int code_err = Integer.MAX_VALUE - 1;

	protected static String getServerAddress(){
		return server;
	}

	public static void setServerAddress(String server) {
		// A null address is ignored and the previous one is kept.
		if(server != null) {
			BaseApi.server = server;
		}
	}

	// Collects the values of all getter-backed fields of the param and its superclasses
	public HashMap<String, Object> paramToMap(BaseParam base){
		if(base != null) {
			// Order is the runtime class first, then each superclass, so a field name declared at
			// several levels ends with the value from the highest class that has a working getter,
			// because later puts overwrite earlier ones.
			List<Class<?>> list = getAllClass(base.getClass());
			HashMap<String, Object> resultMap = new HashMap<String, Object>();
			for (Class<?> clz : list) {
				Field[] fields = clz.getDeclaredFields();
				if(fields != null) {
					int len = fields.length;
					Object value = null;
					for (int i = 0; i < len; i++) {
						if (fields[i].getName() != null) {
							// A field named token is read through getToken(); is-style boolean
							// getters are not looked up.
							String m = getMethodName(fields[i].getName());
							if (m != null) {
								try {
									// getDeclaredMethod only finds a no-argument getter declared
									// on the same class as the field; any reflection failure
									// (missing, inaccessible or throwing getter) silently skips
									// that field.
									Method method = clz.getDeclaredMethod(m);
									if (method != null) {
										value = method.invoke(base);
										// Null values are left out of the map, and others are
										// stored as their toString() form.
										if (value != null)
											resultMap.put(fields[i].getName(), value.toString());
									}
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
			return resultMap;
		}
		// Only a null param yields null, which the typed postHttp passes on.
		return null;
	}


	public String postHttp(String url, BaseParam base){
		HashMap<String, Object> resultMap = paramToMap(base);
		if(resultMap != null)
			return postHttp(url, resultMap);

		// No request is made for a null param; json2Obj then turns the null into a network error
		// bean.
		return null;
	}

	/**
	 * The list always starts with clz itself and ends when getSuperclass returns null.
	 */
	public static final List<Class<?>> getAllClass(Class<?> clz){
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(clz);
		Class<?> temp = clz;
		while((temp = temp.getSuperclass()) != null){
			list.add(temp);
		}
		return list;
	}

	@SuppressLint("DefaultLocale")
	private static final String getMethodName(String fName){
		if(fName != null){
			// Only the first character is upper-cased, e.g. userId becomes getUserId.
			return "get" + fName.substring(0, 1).toUpperCase() + fName.substring(1);
		}
		return null;
	}

	public String postHttp(String url, HashMap<String, Object> params){
		if(params != null) {
			Set<Map.Entry<String, Object>> set = params.entrySet();
			Iterator<Map.Entry<String, Object>> iterator = set.iterator();
			StringBuilder builder = new StringBuilder();
			Map.Entry<String, Object> temp = null;
			if (iterator.hasNext()) {
				temp = iterator.next();
				// Keys and values are both encoded, and a null value still sends its key: {token=a
				// b, id=null} gives token=a+b&id= in HashMap iteration order, so pair order is not
				// fixed.
				builder.append(String.format("%s=%s", encodeFormComponent(temp.getKey()), temp.getValue() == null ? "" : encodeFormComponent(temp.getValue().toString())));
				while (iterator.hasNext()) {
					temp = iterator.next();
					builder.append(String.format("&%s=%s", encodeFormComponent(temp.getKey()), temp.getValue() == null ? "" : encodeFormComponent(temp.getValue().toString())));
				}
			}
			// An empty map produces an empty body, which is still posted.
			return postHttp(url, builder.toString());
		}
		return null;
	}

	private static String encodeFormComponent(String value){
		if(value == null)
			return "";
		try {
			// UTF-8 matches the charset declared in createHeader; if the encoding were refused,
			// the raw text would be sent unencoded.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * The result is read only after httpExecute returns; json2Obj treats a null or blank result as
	 * a network error.
	 */
	public String postHttp(String url, String params){
		HttpNormalExecute execute = new HttpNormalExecute(appendServerAddress(url), HttpExecute.HttpMethod.POST, createHeader(), params);
		execute.httpExecute();
		return execute.getResult();
	}

	public String getHttp(String url, String params){
		// The params string is passed through as given, without the encoding the map overload
		// applies.
		HttpNormalExecute execute = new HttpNormalExecute(appendServerAddress(url), HttpExecute.HttpMethod.GET, createHeader(), params);
		execute.httpExecute();
		return execute.getResult();
	}

	public HashMap<String, String> createHeader(){
		// A new map is built per call, so changing it affects only that request.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		map.put("Accept-Encoding", "gzip");
		return map;
	}

	protected String appendServerAddress(String url){
		StringBuilder builder = new StringBuilder();
		// No separator is inserted: server S plus /common/city gives S/common/city, so a trailing
		// slash on S would double it.
		builder.append(getServerAddress()).append(url);
		return builder.toString();
	}


	public <T> T json2Obj(String string, Class<T> clz){
		Object object = null;
		// Whitespace-only replies count as empty and are replaced by the network error JSON, so
		// callers still receive a bean whose status is network_err when clz maps that field.
		if(string == null || "".equals(string.trim())){
			object = JSON.fromJsonAsObject(builderNetWorkError(), clz);
		}else {
			object = JSON.fromJsonAsObject(string, clz);
			// Only a null parse result triggers code_err; if the fallback parse also yields null,
			// null is returned. The cast to T is unchecked.
			if(object == null)
				object = JSON.fromJsonAsObject(builderJsonError(), clz);
		}
		return (T) object;
	}

	protected String builderNetWorkError(){
		JSONObject object = new JSONObject();
		// On a JSONException the error is logged and whatever fields were already set are
		// returned.
		try {
			object.put("status", network_err);
			object.put("errmsg", "网络不给力!");
		} catch (JSONException e) {
			Log.e("BaseServer", "", e);
		}
		return object.toString();
	}

	protected String builderJsonError(){
		// Same shape as builderNetWorkError, carrying code_err and a system error message.
		JSONObject object = new JSONObject();
		try {
			object.put("status", code_err);
			object.put("errmsg", "系统错误!");
		} catch (JSONException e) {
			Log.e("BaseServer", "", e);
		}
		return object.toString();
	}
}
