package com.symerel.widget.time;

/**
 * Date wheels. The finance, sponsor and round-of-zhuang screens pick their dates with the
 * platform DatePickerDialog and only declare an unused field of this type, so no member is
 * called and the class has none.
 */
public class WheelMain {
}
