/*
 * Provides three file helpers: empty a folder of its direct files, take the extension from a path,
 * and write a string to a .txt file under AppSettings.DOWNLOADS_DIR_PATH, showing a toast when
 * folder or file creation fails.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core.AppSettings;

public class FileUtils {

	public static void deleteFilesIn(String folderPath) {
		try {
			File folder = new File(folderPath);
			if (folder.exists() && folder.isDirectory()) {
				// listFiles returns null on an I/O error, and the resulting exception is caught
				// below; subfolders are left in place.
				File[] files = folder.listFiles();

				for (File f : files) {
					if (f.isFile()) {
						f.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getFileExtension(String filePath) {

		if (DateUtil.isBlank(filePath))
			return "";
		// Returns the text after the last dot, so a/b.tar.gz gives gz. With no dot, lastIndexOf is
		// -1 and the whole path comes back.
		return filePath.substring(filePath.lastIndexOf('.') + 1);
	}

	public static void writeTextFile(Context context, String name, String content) throws IOException {
		File fo = new File(AppSettings.DOWNLOADS_DIR_PATH);
		if(!fo.exists()){
			boolean folderCreated=fo.mkdirs();
			if(!folderCreated){
				Toast.makeText(context, "文件夹创建失败", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if(fo.exists()){
			// The name and .txt are appended directly to the directory path, with no separator
			// added.
			File f = new File(AppSettings.DOWNLOADS_DIR_PATH + name + ".txt");
			if(!f.exists()){
				boolean fileCreated = f.createNewFile();
				if(!fileCreated){
					Toast.makeText(context, "文件创建失败", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Opening without append replaces earlier content, and the text is encoded in the
			// platform default charset.
			FileOutputStream fileOutputStream = new FileOutputStream(f);
			fileOutputStream.write(content.getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
			
		}
		
	}

}
