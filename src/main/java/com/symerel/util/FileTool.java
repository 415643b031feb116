/*
 * Builds per-user folders under external storage for faces, car logos, voice, pictures,
 * thumbnails, video, share images and other files, and returns a File inside the matching folder;
 * it also measures, copies and deletes files and checks whether external storage is mounted. Each
 * create method asks getPath for a folder based on the id of Constants.LOGIN_USER, makes that
 * folder with mkdirs, and only then names the file. The returned File's parent therefore exists,
 * but the file itself is not created. The static helpers work on their own and share no state with
 * the create methods.
 */
package com.symerel.util;

import android.os.Environment;

import com.symerel.http.provider.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTool {
	/**
	 * Lazily created single instance handed out by getInstance.
	 */
	private static FileTool instance;

	/**
	 * 文件工具
	 */
	private FileTool() {

	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards; the class
	 * holds no instance fields, so it carries no per-instance state.
	 */
	public static FileTool getInstance() {
		if (instance == null) {
			instance = new FileTool();
		}
		return instance;
	}
	
	/**
	 * 创建用户头像文件
	 * @param picture 头像文件名称
	 * @return 头像文件
	 * @throws FileNotFoundException
	 */
	public File createFaceFile(String picture) throws FileNotFoundException {
		// Face files have no category level, so for user id 42 the folder is
		// <external>/symerel/42/face and the file is <external>/symerel/42/face/<picture>.
		File file = new File(Environment.getExternalStorageDirectory(), getPath("face"));

		// mkdirs returns false both when creation fails and when the folder already exists, so the
		// isDirectory check tells the two apart; only a folder that was neither made nor already
		// present raises FileNotFoundException.
		if (!file.mkdirs() && !file.isDirectory()) {
			throw new FileNotFoundException("SDCard not found!");
		}

		// Building the File only forms the path; nothing is written, so the file appears on disk
		// when the caller writes to it.
		File picFile = new File(file, picture);
		return picFile;
	}
	/**
	 * Works like createFaceFile but uses the carLogo folder, for example
	 * <external>/symerel/42/carLogo/<picture>.
	 */
	public File createCarLogoFile(String picture) throws FileNotFoundException {
		File file = new File(Environment.getExternalStorageDirectory(), getPath("carLogo"));

		if (!file.mkdirs() && !file.isDirectory()) {
			throw new FileNotFoundException("SDCard not found!");
		}

		File picFile = new File(file, picture);
		return picFile;
	}

	/**
	 * 创建声音文件
	 * @param voice 声音文件名称
	 * @param categories 分类名称
	 * @return 声音文件
	 * @throws FileNotFoundException
	 */
	public File createVoiceFile(String voice, String categories) throws FileNotFoundException {
		// The category adds one more level, so voice "a.amr" in category "chat" for user 42 ends
		// up at <external>/symerel/42/voice/chat/a.amr.
		File file = new File(Environment.getExternalStorageDirectory(), getPath("voice", categories));

		if (!file.mkdirs() && !file.isDirectory()) {
			throw new FileNotFoundException("SDCard not found!");
		}

		File picFile = new File(file, voice);
		return picFile;
	}

	/**
	 * 创建图片文件
	 * @param picture 图片文件名称
	 * @param categories 分类名称
	 * @return 图片文件
	 * @throws FileNotFoundException
	 */
	public File createPictureFile(String picture, String categories) throws FileNotFoundException {
		File file = new File(Environment.getExternalStorageDirectory(), getPath("picture", categories));

		if (!file.mkdirs() && !file.isDirectory()) {
			throw new FileNotFoundException("SDCard not found!");
		}

		File picFile = new File(file, picture);
		return picFile;
	}

	/**
	 * 创建缩略图文件
	 * @param thumb 缩略图文件名称
	 * @param categories 分类名称
	 * @return 缩略图文件
	 * @throws FileNotFoundException
	 */
	public File createThumbFile(String thumb, String categories) throws FileNotFoundException {
		File file = new File(Environment.getExternalStorageDirectory(), getPath("thumb", categories));

		if (!file.mkdirs() && !file.isDirectory()) {
			throw new FileNotFoundException("SDCard not found!");
		}

		File picFile = new File(file, thumb);
		return picFile;
	}

	/**
	 * Videos go under /symerel/<id>/video/<categories>, with the same create-or-exists check as
	 * the other create methods.
	 */
	public File createVideoFile(String video, String categories) throws FileNotFoundException {
		File file = new File(Environment.getExternalStorageDirectory(), getPath("video", categories));

		if (!file.mkdirs() && !file.isDirectory()) {
			throw new FileNotFoundException("SDCard not found!");
		}

		File picFile = new File(file, video);
		return picFile;
	}

	/**
	 * 创建分享图片文件
	 * @param thumb 图片文件名称
	 * @return 分享图片文件
	 * @throws FileNotFoundException
	 */
	public File createShareFile(String thumb) throws FileNotFoundException {
		// The name passed to getPath contains a slash, so mkdirs creates two levels, giving
		// <external>/symerel/42/share/image for user 42.
		File file = new File(Environment.getExternalStorageDirectory(), getPath("share/image"));

		if (!file.mkdirs() && !file.isDirectory()) {
			throw new FileNotFoundException("SDCard not found!");
		}

		File picFile = new File(file, thumb);
		return picFile;
	}

	/**
	 * 创建其他文件
	 * @param fileName
	 * @param categories
	 * @return
	 * @throws FileNotFoundException
	 */
	public File createFile(String fileName, String categories) throws FileNotFoundException {
		// Files of any other kind share the file root, split by category, for example
		// /symerel/42/file/<categories>.
		File file = new File(Environment.getExternalStorageDirectory(), getPath("file", categories));

		if (!file.mkdirs() && !file.isDirectory()) {
			throw new FileNotFoundException("SDCard not found!");
		}

		File picFile = new File(file, fileName);
		return picFile;
	}

	/**
	 * 获取路径的前缀
	 * @param name
	 * @return
	 */
	private String getPath(String name) {
		// With user id "42" and name "face" this gives "/symerel/42/face"; with an empty id it
		// gives "/symerel/face".
		return !"".equals(Constants.LOGIN_USER.getId()) ? String.format("/symerel/%s/%s", Constants.LOGIN_USER.getId(),
				name) : String.format("/symerel/%s", name);
	}

	/**
	 * 获取路径的前缀
	 * @param name
	 * @param categories
	 * @return
	 */
	private String getPath(String name, String categories) {
		// With user id "42", "picture" and "chat" this gives "/symerel/42/picture/chat"; with an
		// empty id it gives "/symerel/picture/chat".
		return !"".equals(Constants.LOGIN_USER.getId()) ? String.format("/symerel/%s/%s/%s", Constants.LOGIN_USER.getId(), name, categories)
				: String.format("/symerel/%s/%s", name, categories);
	}
	
	/**
	 * Returns the size in bytes, or 0 for a null path or a missing file, so a result of 0 does not
	 * tell an empty file from an absent one.
	 */
	public static long getFileLength(String path) {
		if(path != null){
			File file = new File(path);
			if(file.exists()){
				return file.length();
			}
		}
		return 0;
	}
	
	/**
	 * 删除空文件夹
	 * @param dir 文件夹路径
	 */
	public static void doDeleteEmptyDir(String dir) {
		// File.delete removes only a file or an empty directory, so a folder that still has
		// content reports failure; the outcome is printed and not returned.
		boolean success = (new File(dir)).delete();
		if (success) {
			System.out.println("Successfully deleted empty directory: " + dir);
		} else {
			System.out.println("Failed to delete empty directory: " + dir);
		}
	}
	
	/**
	 * Deletes depth-first, so every child, including the contents of subfolders, is removed before
	 * its parent; the first child that fails stops the walk with false and leaves the remaining
	 * entries in place.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// 目录此时为空，可以删除
		return dir.delete();
	}

	/**
	 * 判断手机内存卡是否挂载
	 * @return
	 */
	public static boolean existSDcard() {
		// True only for the MEDIA_MOUNTED state; a read-only mount or any other state gives false.
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Console run of the two delete helpers against the relative paths new_dir1 and new_dir2 in
	 * the working directory.
	 */
	public static void main(String[] args) {
		// 删除空文件夹
		doDeleteEmptyDir("new_dir1");
		String newDir2 = "new_dir2";
		boolean success = deleteDir(new File(newDir2));
		if (success) {
			System.out.println("Successfully deleted populated directory: " + newDir2);
		} else {
			System.out.println("Failed to delete populated directory: " + newDir2);
		}
	}
	
	/**
	 * 按10240字节分块复制文件
	 * @param fileFromPath 源文件路径
	 * @param fileToPath 目标文件路径
	 * @throws Exception
	 */
	public static void copyFile2(String fileFromPath, String fileToPath) throws Exception {
		InputStream in = null;
		OutputStream out = null;
		try {

			in = new FileInputStream(fileFromPath);
			out = new FileOutputStream(fileToPath);
			// The number of reads is available() rounded up to whole 10240-byte blocks; for
			// example, 25000 bytes gives 25000/10240 = 2 with a remainder, so the loop runs 3
			// times.
			int len = in.available();
			if(len%10240==0){
				len = len/10240;
			}else{
				len = len/10240+1;
			}
			byte[] temp = new byte[10240];
			for(int i=0;i<len;i++){
				// Each read fills at most 10240 bytes and only the bytes actually read are
				// written, so the last block (4520 bytes in the 25000 example) is not padded.
				int read = in.read(temp);
				if(read > 0){
					out.write(temp, 0, read);
				}
			}
		} finally {
			// The streams are closed in finally, so they are also closed when opening, reading or
			// writing throws.
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}
	
	/**
	 * Performs the same mounted check as existSDcard, with the comparison written the other way
	 * round.
	 */
	public static boolean existSDCard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
	
	
}
