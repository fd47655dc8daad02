/*
 * Loads, decodes, re-encodes and scales Bitmaps, and manages JPEG temp files under an app-specific
 * pictures folder. compressToTempPath drives the main path: it picks a byte limit and asks
 * createTempFilePath for a destination under cacheDir. compressFile then decodes the source with
 * decodeFile and hands the Bitmap to compressAndSave, which writes a JPEG only when the
 * full-quality encoding reaches the limit. The shared static cacheDir is set once when the class
 * loads. When it is null, clearCache does nothing and createTempFilePath returns null.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 提供图片处理支持
 */
public class BitmapUtils {
    /**
     * Used by compressToTempPath as the default limit of 4,194,304 bytes whenever the caller
     * passes less than 100 KB.
     */
    public static final int MAX_IMAGE_BYTES = 1024 * 1024 * 4;
    public static final int COMPRESS_LIMIT_BYTES = 1024 * 1024 * 3;
    public static final String JPG_SUFFIX = ".jpg";
    /**
     * Holds the folder path with a trailing slash, so a file name can be appended directly; stays
     * null if the lookup below throws.
     */
    public static String cacheDir;

    static
    {
        try {
            // getExternalFilesDir can return null when shared storage is unavailable; the
            // NullPointerException this causes is caught, leaving cacheDir null.
            cacheDir = AppContext.instance.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/yksimgs/";
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static Bitmap decodeBase64Image(String base64Image) {
        // Base64.DEFAULT accepts line breaks in the input; malformed Base64 makes decode throw
        // IllegalArgumentException, and bytes that are not an image make decodeByteArray return
        // null.
        byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    public static void clearCache() {
        if(cacheDir == null)
        {
            return;
        }
        File f = new File(cacheDir);
        if (f.exists()) {
            deleteRecursively(f);
        }
    }

    /**
     * Returns true only when a file was written at path; datasize is a byte limit. Once past the
     * null check, the finally block recycles sourceBitmap on every path, so callers must not draw
     * or reuse it afterwards.
     */
    public static boolean compressAndSave(Bitmap sourceBitmap, String path,
                                          int datasize) throws IOException {
        if (sourceBitmap == null) {
            return false;
        }

        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;

        try {


            baos = new ByteArrayOutputStream();

            int options = 100;
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            long baoLength = baos.toByteArray().length;
            // 未超过限制时不写文件，返回false
            if (baoLength >= datasize) {
                baos.reset();
                // Scales quality by how far the full-quality size overshoots. For example, a 3 MB
                // limit and a 6 MB encoding give 3*100/6 = 50. The long multiply keeps
                // datasize*100 from overflowing int for large limits.
                options = (int)(datasize*100L/baoLength);
                // Bounds keep the retry usable: a 40 MB encoding against 3 MB gives 7, which is
                // raised to 8, and an encoding exactly at the limit gives 100, which is lowered to
                // 95.
                if(options < 8){ options = 8;}
                else if(options > 95){options = 95;}
                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                fos = new FileOutputStream(path);
                fos.write(baos.toByteArray());
                fos.flush();
                return true;
            }

            return false;
        }
        catch (IOException ex) {
            // A failed write reaches the caller instead of reading as "no compression needed".
            throw ex;
        }
        catch (Throwable ex) {

        }
        finally {
            try {
                // Recycling here frees the pixel memory even when encoding or the write threw.
                if (!sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                }
            } catch (Exception igoreEx) {
            }

            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (Exception igoreEx) {

            }

            try {
                if (baos != null) {
                    baos.close();
                    baos = null;
                }
            } catch (Exception igoreEx) {
            }
        }
        // Reached only after a non-IO Throwable, such as a NullPointerException from a null path,
        // was swallowed; the caller then sees false.
        return false;

    }

    /**
     * 压缩图片
     *
     * @param src       源文件路径
     * @param dest      目标文件路径
     * @param maxLength 支持的最大长度 超过将被压缩
     */
    public static boolean compressFile(String src, String dest,
                                       int maxLength, boolean deleteSrcOnSuccess) throws IOException {
        // A null result from decodeFile makes compressAndSave return false, so an unreadable
        // source file never deletes anything.
        Bitmap bitmap = decodeFile(src);

        if (!compressAndSave(bitmap, dest, maxLength)) {
            return false;
        }

        // The source is removed only after the compressed copy was written; a failed delete is
        // ignored.
        if (deleteSrcOnSuccess) {
            File srcFile = new File(src);
            if (srcFile.exists()) {
                srcFile.delete();
            }
        }

        return true;
    }

    /***
     * 压缩成临时缓存文件
     * @param src 源文件
     * @return 未压缩或出现异常时返回源文件路径
     */
    public static String compressToTempPath(String src, int maxLength) {
        try {
            // Limits under 102,400 bytes are replaced, so for example maxLength 50,000 becomes
            // 4,194,304.
            if (maxLength < 1024 * 100) {
                maxLength = MAX_IMAGE_BYTES;
            }
            String dest = createTempFilePath();
            if (compressFile(src, dest, maxLength, false)) {
                return dest;
            }
        } catch (Throwable t) {
        }
        // Also covers a null temp path and any exception, so the caller always gets a usable path
        // back.
        return src;
    }

    /***
     * 左右翻转
     */
    public static Bitmap flipHorizontal(Bitmap src) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);   //镜像水平翻转
        // Scaling by -1 alone would put the pixels at negative x; createBitmap moves the
        // transformed result back into place, and true enables filtering.
        return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
    }

    /***
     * 创建一个临时路径文件
     * @return 缓存目录不可用时返回null
     */
    public static String createTempFilePath() {
        if (cacheDir == null) {
            return null;
        }
        // The name comes from the current time in milliseconds.
        String filename = "tmp" + System.currentTimeMillis() + JPG_SUFFIX;
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String dest = cacheDir + filename;
        File f = new File(dest);
        // A stale file with the same name is deleted so the later write starts from an empty file.
        if (f.exists()) {
            f.delete();
        }
        return dest;
    }

    public static void deleteRecursively(File file) {
        // Children are deleted first because a directory must be empty before delete succeeds;
        // listFiles returns null on an I/O error, and failed deletes are ignored.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        }
        file.delete();
    }

    public static Bitmap decodeFile(String fileName) {
        Bitmap resultBitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // Decoding at full size with RGB_565 uses two bytes per pixel and drops the alpha channel.
        opts.inSampleSize = 1;
        //设置默认解码方式为RGB
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // 获取资源图片
        try {
            // Any decode error, including running out of memory, yields null.
            resultBitmap = BitmapFactory.decodeFile(fileName, opts);
        } catch (Throwable t) {

        }
        return resultBitmap;
    }


    public static Bitmap loadBitmap(String urlString) {
        if (urlString == null) return null;
        // The prefix is 22 characters long, so substring(22) keeps only the Base64 payload; only
        // PNG data URIs are recognised.
        if (urlString.startsWith("data:image/png;base64,")) {
            return decodeBase64Image(urlString.substring(22));
        }

        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Any status other than 200, or any exception, ends in null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //返回bitmap图片的字节流数组
                InputStream is = conn.getInputStream();
                return BitmapFactory.decodeStream(is);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据给定的最大宽和高来获取图片的缩略图
     */
    public static Bitmap scaleDownBitmap(Bitmap bm, float maxWidth, float maxHeight) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The threshold is more than 1024 whole kilobytes, that is, at least 1,049,600 bytes,
        // after integer division.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        // The same JPEG bytes feed two decodes; a new stream is built for the second because the
        // first read consumes isBm.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());


        //获取到这个图片的原始宽度和高度
        int width = 0;
        int height = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        //设置Bitmap图片配置格式
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(isBm, null, options);

        options.inJustDecodeBounds = false;

        width = options.outWidth;
        height = options.outHeight;

        float sampleSize = 1f;
        // For example, a 4000x3000 image with maxWidth 1000 gives a factor of 4. A square image
        // matches neither branch and keeps factor 1.
        if (width > height && width > maxWidth) {
            //缩放比,用高或者宽其中较大的一个数据进行计算
            sampleSize = (width / maxWidth);
        } else if (width < height && height > maxHeight) {
            //缩放比,用高或者宽其中较大的一个数据进行计算
            sampleSize = (height / maxHeight);
        }

        int size = (int) sampleSize;
        // Truncation can give 0 when the image is smaller than the maximum, hence the floor of 1;
        // the decoder may round the factor down to a power of two.
        options.inSampleSize = size > 0 ? size : 1;

        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
    }

    /***
     * 优先取得缩略图
     */
    public static Bitmap decodeSampledFile(String filePath, float maxWidth, float maxHeight) {
        //获取到这个图片的原始宽度和高度
        Bitmap resultBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        //设置Bitmap图片配置格式
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, this call returns null and only fills outWidth and
        // outHeight, which are -1 if the file cannot be read, so the factor stays 1.
        resultBitmap = BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;

        int picWidth = options.outWidth;
        int picHeight = options.outHeight;

        int sampleSize = 1;
        // For example, 3000x4000 with maxHeight 800 takes the height branch and gives a factor of
        // 5.
        if (picWidth > picHeight && picWidth > maxWidth) {
            //缩放比,用高或者宽其中较大的一个数据进行计算
            sampleSize = (int) (picWidth / maxWidth);
        } else if (picWidth < picHeight && picHeight > maxHeight) {
            //缩放比,用高或者宽其中较大的一个数据进行计算
            sampleSize = (int) (picHeight / maxHeight);
        }

        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;

        try {
            // Any decode error leaves the null returned by the bounds-only pass.
            resultBitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Throwable t) {
        }

        return resultBitmap;
    }
}
