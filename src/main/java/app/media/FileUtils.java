/*
 * Static helpers for the app's file storage: writing and appending text, copying streams and byte
 * arrays to files, saving bitmaps and camera YUV frames as JPEG, and resolving per-type media
 * folders under the app's external files directory. The image, audio and video directory getters
 * all go through getMediaDirectory, which uses the type constants to pick the last path segment.
 * saveBitmapToTempFile and saveBitmapWithName build file names under getImageDirectory and
 * delegate to saveBitmapAsJpeg. downloadImageToGallery loads a bitmap on the UI thread and passes
 * it to saveBitmapToGallery, which inserts it through MediaStore and then posts showSaveResult.
 * Failures are mostly reported as false or null rather than thrown, and appendTextToFile is the
 * one method that serializes access, through LOCK.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import util.StringUtils;

import toast.ToastUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

import app.pageinfo.UserSession;

import app.util2.AppContext;

import image.ImageLoader;

import app.imagecallback.ImageLoadListener;

public class FileUtils {

	/**
	 * Type codes for getMediaDirectory: 1, 2 and 3 select the Image, Audio and Video folders.
	 */
	public static final int IMAGE_TYPE = 1;

	public static final int AUDIO_TYPE = 2;

	public static final int VIDEO_TYPE = 3;

	/**
	 * Monitor for appendTextToFile; the empty array serves only as a lock object, so appends made
	 * through that method from different threads do not interleave.
	 */
	public static final Object[] LOCK = new Object[0];

	/**
	 * 将文本内容写入文件
	 * @param textMsg 文本内容
	 * @param textPath 文件路径
     */
	public static boolean writeTextToFile(String textMsg, String textPath) {
		// Null, empty or whitespace-only text returns false before any file is touched.
		if (textMsg == null || textMsg.trim().length() == 0) {
			return false;
		}
		if (textPath == null || textPath.trim().length() == 0) {
			// A blank path falls back to a fixed log file whose name includes the current user id
			// from UserSession.
			textPath = "/storage/emulated/0/yks/log/temp_" + "操作日志" + "_" + UserSession.getInstance().getUserId() + ".txt";
		}
		try {
			File textFile = new File(textPath);
			// A path naming an existing directory cannot be opened as a file, so it fails early.
			if (textFile.isDirectory()) {
				return false;
			}
			File pFile = textFile.getParentFile();
			if (pFile != null && !pFile.exists()) {
				pFile.mkdirs();
			}
			if (!textFile.exists()) {
				textFile.createNewFile();
			}
		} catch (Exception e) {
			// A failure while preparing the file returns false, as a failed write does.
			return false;
		}
		// FileOutputStream is opened without append, so existing content is replaced;
		// OutputStreamWriter uses the platform default charset.
		try (FileOutputStream writerStream = new FileOutputStream(textPath);
			 OutputStreamWriter writer = new OutputStreamWriter(writerStream)) {
			writer.append(textMsg);
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when the write failed.
		return false;
	}

	/**
	 * 将文本内容写入文件
	 * @param textMsg 文本内容
	 * @param textFile 文件
     */
	public static boolean appendTextToFile(String textMsg, File textFile) {
		String filePath = null;
		// With no file given, the same user-based log path as writeTextToFile is used; a creation
		// failure is ignored here and shows up below as a false canWrite.
		if (textFile == null) {
			filePath = "/storage/emulated/0/yks/log/temp_" + "操作日志" + "_" + UserSession.getInstance().getUserId() + ".txt";
			textFile = new File(filePath);
			try {
				if (!textFile.exists()) {
					textFile.createNewFile();
				}
			} catch (Exception e) {

			}
		}
		boolean successSave = false;
		try {
			synchronized (LOCK) {
				// canWrite is false for a file that does not exist, so a caller-supplied missing
				// file is not created and the method returns false.
				if (textFile.canWrite()) {
					textFile.createNewFile();
					// FileWriter is opened in append mode, so text goes after existing content;
					// the 1024-char buffer is flushed when try-with-resources closes it.
					try (BufferedWriter bWriter = new BufferedWriter(new FileWriter(textFile, true), 1024)) {
						bWriter.write(textMsg);
					}
					successSave = true;
				}
			}
		} catch (IOException e) {

		}
		return successSave;
	}

	/**
	 * 获取资源文件存储路径
	 * @param type 资源类型
	 */
	public static String getMediaDirectory(int type) {
		Context context = AppContext.INSTANCE.getContext();
		StringBuilder mediaPathBuilder = new StringBuilder();
		// getExternalFilesDir returns null when shared storage is unavailable, and the caller then
		// gets null.
		File fileDir = context.getExternalFilesDir(null);
		if (null == fileDir) {
			return null;
		}
		mediaPathBuilder.append(fileDir.getAbsolutePath());
		String separator = File.separator;
		// With '/' as separator the path so far reads <external files dir>/Files/yks_tmp.
		StringAppender.appendAll(mediaPathBuilder, separator, "Files", separator, "yks_tmp");
		mediaPathBuilder.append(separator);
		// An unrecognised type adds no segment, leaving the path ending in the separator.
		switch (type) {
			case IMAGE_TYPE:
				mediaPathBuilder.append("Image");
				break;
			case AUDIO_TYPE:
				mediaPathBuilder.append("Audio");
				break;
			case VIDEO_TYPE:
				mediaPathBuilder.append("Video");
				break;
		}
		return mediaPathBuilder.toString();
	}

	/**
	 * 判断指定绝对路径文件是否存在
	 * 
	 * @param filePath 文件完整路径
	 */
	public static boolean fileExists(String filePath) {
		try {
			File f = new File(filePath);
			if (!f.exists()) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 通过文件路径得到文件名称
	 */
	public static String getFileName(String filePath) {
		if (filePath == null) {
			return null;
		}
		String name = filePath;
		// Only '/' counts as a separator: "/a/b/c.txt" gives "c.txt", a name without a slash is
		// returned unchanged, and a trailing slash gives an empty string.
		int separatorIndex = name.lastIndexOf("/");
		if (separatorIndex == -1) {
			return name;
		}
		return name.substring(separatorIndex + 1);
	}

	/**
	 * 通过文件路径得到文件大小
	 */
	public static long getFileSize(String filePath) {
		long size = 0;
		// Blank paths, missing files and directories all report 0, the same value as an empty
		// file.
		if (filePath == null || filePath.trim().length() == 0) {
			return size;
		}
		File f = new File(filePath);
		if (f.exists()) {
			if (f.isFile()) {
				size = f.length();
			}
		}
		return size;
	}

	/**
	 * 通过文件路径得到文件大小（MB，保留两位小数）
	 */
	public static double getFileSizeMb(String filePath) {
		long sizeB = getFileSize(filePath);
		// Zero returns early; otherwise bytes are divided by 1024 twice and rounded half-up to two
		// places, e.g. 1,500,000 bytes is 1.4305 MB, returned as 1.43.
		if (sizeB == 0) {
			return 0L;
		}
		BigDecimal domain = new BigDecimal(sizeB / 1024.0 / 1024.0).setScale(2, RoundingMode.HALF_UP);
		return domain.doubleValue();
	}

	/**
	 * 获取音频输出文件目录
	 */
	public static String getAudioDirectory() {
		String audioDir = null;
		try {
			// A null result from getMediaDirectory makes new File throw, which the catch turns
			// into null; otherwise the folder is created if missing.
			audioDir = getMediaDirectory(AUDIO_TYPE);
			File f = new File(audioDir);
			if (!f.exists()) {
				f.mkdirs();
			}
		} catch (Exception e) {
			return null;
		}
		return audioDir;
	}

	/**
	 * 获取图片资源文件的存储路径
	 */
	public static String getImageDirectory() {
		String imageDir = null;
		try {
			imageDir = getMediaDirectory(IMAGE_TYPE);
			if (imageDir!=null) {
                File f = new File(imageDir);
                if (!f.exists()) {
                    f.mkdirs();
                }
            }
		} catch (Throwable e) {

		} finally {
			// The finally block replaces a null or blank result, including one left by a caught
			// Throwable, with a fixed path under the package's external data folder, so the
			// returned value is never null.
			if (imageDir == null || imageDir.trim().length() == 0) {
				imageDir = "/storage/emulated/0/Android/data/" + AppContext.INSTANCE.getPackageName() + "/files/Files/yks_tmp/Image";
			}
		}
		return imageDir;
	}

	/**
	 * 获取第三方文件输出目录
	 */
	public static String getThreePartDirectory() {
		Context context = AppContext.INSTANCE.getContext();
		// Unlike getMediaDirectory, a missing context is checked here and yields null.
		if (null == context) {
			return null;
		}
		File fileDir = context.getExternalFilesDir(null);
		if (null == fileDir) {
			return null;
		}
		StringBuilder imagePathBuilder = new StringBuilder();
		imagePathBuilder.append(fileDir.getAbsolutePath());
		imagePathBuilder.append(File.separator);
		imagePathBuilder.append("threePartFiles");
		File f = new File(imagePathBuilder.toString());
		// The folder is created on demand; the mkdirs result is not checked, so the path is
		// returned either way.
		if (!f.exists()) {
			f.mkdirs();
		}
		return imagePathBuilder.toString();
	}

	/**
	 * 获取视频输出文件目录
	 */
	public static String getVideoDirectory() {
		String videoDir = null;
		try {
			// Same flow as getAudioDirectory, with the Video segment.
			videoDir = getMediaDirectory(VIDEO_TYPE);
			File f = new File(videoDir);
			if (!f.exists()) {
				f.mkdirs();
			}
		} catch (Exception e) {
			return null;
		}
		return videoDir;
	}

	/**
	 * 从输入流中保存文件
	 * @param inputStream 输入流
	 * @param filePath 保存文件的本地路径
     */
	public static boolean copyStreamToFile(InputStream inputStream , String filePath){
		// The method takes ownership of the input stream: whenever it is non-null it is closed
		// before returning, early returns included.
		if(inputStream==null||filePath==null){
			try {
				inputStream.close();
			}catch (Exception e){
			}
			return false;
		}
		// Copies in 8 KB chunks until read returns -1; the target is truncated first because
		// FileOutputStream is not opened in append mode.
		byte[] b = new byte[8192];
		FileOutputStream fos = null;
		try {
			if(filePath.trim().length()==0){
				// A whitespace-only path returns false, and the finally block still closes the
				// input stream.
				return false;
			}
			fos = new FileOutputStream(filePath);
			int readlen = 0;
			while ((readlen = inputStream.read(b)) != -1) {
				fos.write(b, 0, readlen);
			}
			fos.flush();
			return true;
		}catch(Exception e){
			return false;
		}finally{
			try {
				if(fos!=null){
					fos.close();
				}
				inputStream.close();
			}catch (Exception e){
			}
		}

	}

    public static void showSaveResult(Boolean showSuccessMsg) {
        if (showSuccessMsg) {
            ToastUtil.show("图片保存成功");
        }
    }

    /**
     * 读取asset中的文件为byte[]
     * @param fileName assets文件路径
     */
    public static byte[] readAssetBytes(String fileName) {
        byte[] bts = null;
        InputStream is = null;
        try {
            is = AppContext.INSTANCE.getContext().getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call; any
            // exception, a missing asset included, returns null.
            int len = is.available();
            bts = new byte[len];
            is.read(bts);
        }catch (Exception e){
            return null;
        }finally {
            if (is!=null)
            {
                try{is.close();}catch (Exception e){}
            }
        }
        return bts;
    }

    /**
     * 保存位图到临时文件夹图片名称为temp_image_time
     */
    public static String saveBitmapToTempFile(Bitmap bitmap) {
        // The timestamp gives repeated saves distinct names, such as temp_image_<millis>.jpg in
        // the image directory.
        String bitmapFileName = FileUtils.getImageDirectory()
                + "/" + "temp_image"+ "_" + System.currentTimeMillis() +".jpg";
        return saveBitmapAsJpeg(bitmap, bitmapFileName);
    }

    /**
     * 保存位图到指定文件
     * @return 返回文件绝对路径
     */
    public static String saveBitmapAsJpeg(Bitmap bitmap,String filePath){
        FileOutputStream fOut = null;
        try {
            File file = new File(filePath);
            // An existing file at the path is deleted before writing.
            if (file.exists()) {
                file.delete();
            }
            String path = file.getAbsolutePath();
            fOut = new FileOutputStream(file);
            // JPEG at quality 100; the path is returned once compress returns without throwing,
            // and the finally block flushes and closes the stream before the caller receives it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.flush();
                } catch (Exception e) {
                }
                try {
                    fOut.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * 保存位图到图片文件夹
     */
    public static String saveBitmapWithName(Bitmap bitmap,String fileName) {
        // fileName is given without an extension; .jpg is appended, and an existing file of that
        // name is replaced.
        String bitmapFileName = FileUtils.getImageDirectory()
                + "/" + fileName +".jpg";
        return saveBitmapAsJpeg(bitmap, bitmapFileName);
    }

    /**
     * 将byte[]写入文件
     * @param bytes 要写入的内容
     * @param filePath 写入内容的文件地址
     * @return false when the target could not be opened or written
     */
    public static boolean writeBytesToFile(byte[] bytes,String filePath) {
        OutputStream out = null;
        InputStream in = null;
        try {
            // Overwrites the target.
            out = new FileOutputStream(filePath);
            in = new ByteArrayInputStream(bytes);
            // Copies the array through a 1 KB buffer; an exception, such as from a null array or
            // an unopenable path, is printed and gives false.
            byte[] caches = new byte[1024];
            int len;
            while ((len = in.read(caches)) != -1) {
                out.write(caches,0,len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in!=null){
                try {in.close();}catch (Exception e1){}
            }
            if (out!=null){
                try {out.close();}catch (Exception e2){}
            }
        }
        return false;
    }

    /**
     * 保存位图到图库中
     */
    public static boolean saveBitmapToGallery(Bitmap bitmap,Boolean showSuccessMsg){
        if (bitmap==null){
            return false;
        }
        try {
            String bitmapFileName = "yss_download"
                    + "_" + System.currentTimeMillis();
            MediaStore.Images.Media.insertImage(AppContext.INSTANCE.getContext().getContentResolver(), bitmap,
                    bitmapFileName,null);
            // After the MediaStore insert, a scan broadcast is sent for the public Pictures
            // directory.
            AppContext.INSTANCE.getContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://"
                            + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The success toast is posted only after the insert succeeds; a failure returns false
        // before anything is posted.
        AppContext.INSTANCE.post(()-> showSaveResult(showSuccessMsg));
        return true;
    }

    /**
     * 下载网络图片到相册
     */
    public static boolean downloadImageToGallery(String imageUrl){
        // An empty URL shows an error toast and returns false immediately.
        if (StringUtils.isEmpty(imageUrl)) {
            ToastUtil.show("图片地址异常");
            return false;
        }
        // The bitmap is loaded inside a UI-thread runnable and the outcome arrives through the
        // listener, so the true returned below does not show whether the save succeeded.
        AppContext.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.INSTANCE.loadBitmap(imageUrl, true, new ImageLoadListener() {
                    @Override
                    public void onLoaded(ImageView view, Bitmap bitmap) {
                        saveBitmapToGallery(bitmap,true);
                    }

                    @Override
                    public void onFailed(ImageView view, String imageUri, Exception reason) {
                        ToastUtil.show("图片保存异常");
                    }
                });
            }
        });
        return true;
    }

    public static boolean writeStringToFileUtf8(String content,String fileAbsolutePath) {
        // Blank content returns false without touching the file; otherwise the file is overwritten
        // (append is false) with UTF-8 text.
        if (content==null || content.trim().length()==0){
            return false;
        }
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileAbsolutePath,false), StandardCharsets.UTF_8));
            bufferedWriter.write(content);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bufferedWriter != null){
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * yuv原始帧保存为jpeg
     */
    public static void saveYuvAsJpeg(byte[] data,String fileName,int w,int h) {
        FileOutputStream fos = null;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The data is read as an NV21 frame of w by h pixels, and the whole frame is
            // compressed at quality 80.
            YuvImage yuv = new YuvImage(data, ImageFormat.NV21, w, h, null);
            yuv.compressToJpeg(new Rect(0,0,w,h), 80, stream);
            byte[] jpegBytes = stream.toByteArray();
            try {
                stream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            File file = new File(fileName);
            // Missing parent folders are created before the file is opened; errors are only
            // printed, so callers get no failure signal.
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()){
                dir.mkdirs();
            }
            fos=new FileOutputStream(file);
            fos.write(jpegBytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }

}
