/*
 * An implementer has to build the string from its own state, since the single method takes no
 * arguments.
 */
package com.symerel.android.common.params;

/* 
 * 功能：将参数对象转换为请求字符串
*/

public interface ParamToString {
    String paramToString();
}
