/*
 * Static JSON helpers around one shared Jackson ObjectMapper, configured once in the static
 * initializer before any method can use it. Read and write failures are logged and turned into
 * null results rather than thrown.
 */
package com.symerel.android.util;

import java.io.IOException;

import org.codehaus.jackson.map.AnnotationIntrospector;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.introspect.AnnotatedField;
import org.codehaus.jackson.map.introspect.AnnotatedMethod;
import org.codehaus.jackson.map.introspect.AnnotatedParameter;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;
import org.codehaus.jackson.type.TypeReference;

public class JSON {

	private static ObjectMapper mapper = new ObjectMapper();

	public static final String JSON_ParseError = "JSON_ParseError";
	
	static {
		// 不使用注解指定的属性名
		AnnotationIntrospector annotationIntrospector = new JacksonAnnotationIntrospector() {
			
			@Override
			public String findGettablePropertyName(AnnotatedMethod am) {
				return null;
			}
			
			@Override
			public String findSerializablePropertyName(AnnotatedField af) {
				return null;
			}
			
			@Override
			public String findSettablePropertyName(AnnotatedMethod am) {
				return null;
			}
			
			@Override
			public String findDeserializablePropertyName(AnnotatedField af) {
				return null;
			}
			
			@Override
			public String findPropertyNameForParam(AnnotatedParameter param) {
				return null;
			}
		};
		mapper.setAnnotationIntrospector(annotationIntrospector);
		// 定义jsonhelper反序列化时，忽略目标对象没有的属性
		mapper.configure(
				DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT,
				true);
		mapper.configure(
				DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
	}

	/**
	 * Returns the shared mapper itself, so any configuration changed through it affects every
	 * helper here.
	 */
	public static ObjectMapper getInstance() {
		return mapper;
	}

	/**
	 * json序列转成对像集合
	 */
	@SuppressWarnings("unchecked")
	public static <T> T fromJsonAsArray(String jArrayString,
			TypeReference<?> valueTypeRef) {
		Object result = null;
		try {
			// A malformed or mismatched string leaves result null. Because of the unchecked cast,
			// a wrong T surfaces as a ClassCastException at the caller's assignment.
			result = mapper.readValue(jArrayString, valueTypeRef);
		} catch (IOException ex) {
			Log.d("JSON", "", ex);
		}
		return (T) result;
	}

	/**
	 * 将json串转换成对象bean 存在泛型的话请在obj对泛型属性加 @JsonIgnore
	 * 对需要反序列化的属性用@JsonDeserialize(using=相应的类型Deserializer.class
	 * 
	 * @param jObjectString
	 *            将要转为对象的字符串
	 * @param pojoClass
	 *            转为对象的类
	 */
	@SuppressWarnings("unchecked")
	public static <T> T fromJsonAsObject(String jObjectString,
			Class<T> pojoClass) {
		Object result = null;
		try {
			result = mapper.readValue(jObjectString, pojoClass);
		} catch (IOException ex) {
			Log.d("LOG", "", ex);
		}
		return (T) result;
	}

	/**
	 * 将对像转换成字符换
	 */
	public static String toJson(Object pojo) {
		// A null object and a serialization failure both give null.
		if (pojo != null) {
			try {
				return mapper.writeValueAsString(pojo);
			} catch (IOException exIO) {
				Log.d("JSON", "", exIO);
			}
		}
		return null;
	}
}
