package com.symerel.activity.ball.addressSort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns the Chinese characters of a name into lower-case pinyin without tones ("张三" ->
 * "zhangsan") for sorting and filtering; latin letters, digits and other characters stay as they
 * are ("Tom李" -> "Tomli"). pinyin4j does the conversion.
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();

	private HanyuPinyinOutputFormat format;

	private CharacterParser() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// "吕" -> "lv"
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * The pinyin of chs; a character with several readings gives its first one. null gives "".
	 */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		try {
			return PinyinHelper.toHanYuPinyinString(chs, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// The format set above is a valid combination, so this is not reached.
			return chs;
		}
	}
}
