/*
 * Saves and loads one Serializable per file in app-private storage using Java object streams.
 * saveObject reports failure as false and readObject reports failure as null, so callers never
 * receive an exception.
 */
package com.security.huzhou.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Description:缓存对象本地与读取
 *
 */
public class ObjectFileStore {

	// 保存 Object
	public static boolean saveObject(Context context, Serializable ser, String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any existing content, so each save overwrites the previous
			// object.
			fos = context.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	// 读取 Object
	public static Serializable readObject(Context context, String file) {
		// A missing file returns null without opening a stream.
		if (!fileExists(context, file)) {
			return null;
		}
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
			// 缓存不存在可能无数据，正常情况不提示
		} catch (Exception e) {
			e.printStackTrace();
			// A stored class that no longer matches the current class definition makes the file
			// unreadable, so it is deleted. The next read then fails fileExists and returns null
			// straight away.
			if (e instanceof InvalidClassException) {
				File data = context.getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/*
	 * 判断缓存是否存在
	 */
	public static boolean fileExists(Context context, String cachefile) {
		// A null context counts as "no file", which makes readObject return null.
		return context == null ? false : context.getFileStreamPath(cachefile).exists();
	}
}
