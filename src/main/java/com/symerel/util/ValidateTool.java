/*
 * Checks text-field input and phone numbers; when a check fails it shows a short toast with the
 * given text or a resource message and returns false, and true means the input passed. Each method
 * works on its own and reads the field's text at the time it is called.
 */
package com.symerel.util;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.http.provider.Constants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateTool {
	/**
	 * 验证edittext的输入不为空
	 * @param cxt 上下文
	 * @param edit edittext
	 * @param toast 提示性文字
	 * @return
	 */
	public static boolean validate(Context cxt, EditText edit,String toast){
		boolean result = false;
		Editable editText = edit.getText();
		// Input made only of whitespace counts as empty here, unlike validateText, which does not
		// trim.
		if(editText == null || editText.toString().trim().equals("")){
			Toast.makeText(cxt, toast, Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	/**
	 * 验证要添加的好友不是自己
	 * @param cxt 上下文
	 * @param edit edittext
	 * @param toast 提示性文字
	 * @return
	 */
	public static boolean validateIsSelf(Context cxt, EditText edit,String toast){
		boolean result = false;
		Editable editText = edit.getText();
		// Compares the raw, untrimmed text with the logged-in user's phone number; only an exact
		// match fails.
		if(editText.toString().equals(Constants.LOGIN_USER.getPhone_number())){
			Toast.makeText(cxt, toast, Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	
	public static boolean validateMobile(Context cxt, EditText edit){
		boolean result = false;
		Editable editText = edit.getText();
		// Rejects only input longer than 11 characters; shorter or empty input passes.
		if(editText.toString().length()>11){
			Toast.makeText(cxt, cxt.getString(R.string.mobileLength), Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	/**
	 * 验证edittext的输入不为空
	 * @param cxt 上下文
	 * @param edit edittext
	 * @param resID 提示文字的资源id
	 * @return
	 */
	public static boolean validateText(Context cxt, TextView edit,int resID){
		boolean result = false;
		CharSequence editText = edit.getText();
		if(editText == null || editText.toString().equals("")){
			Toast.makeText(cxt, cxt.getString(resID), Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	public static boolean isCellphone(Context cxt, String str) {
		
		boolean result = false;
		// matches needs the whole string to fit, so an 11-digit string starting with 1 passes,
		// while a 10-digit one or one with spaces fails.
		Pattern p = Pattern
				.compile("1[0-9]{10}");
		Matcher m = p.matcher(str);
		if (m.matches()){
			result = true;
		} else{
			Toast.makeText(cxt, cxt.getString(R.string.mobileTip), Toast.LENGTH_SHORT).show();
		}
		return result;
	}
}
