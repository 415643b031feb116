package com.symerel;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's media scanner, which Robolectric lacks: Android asks it to scan a file that an
 * Intent hands to the camera; here the file keeps its file: address.
 */
@Implements(MediaStore.class)
public class MediaScanner {

	@Implementation
	protected static Uri scanFile(ContentResolver resolver, File file) {
		return Uri.fromFile(file);
	}
}
