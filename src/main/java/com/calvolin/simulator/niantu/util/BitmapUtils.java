/*
 * Static bitmap helpers: a RenderScript Gaussian blur, stretching one bitmap over another,
 * rotation by right angles, view capture, reading an image's displayed size from its header and
 * EXIF orientation, and saving as JPEG or PNG. The save methods build a timestamped name through
 * FileUtils.createTimestamp and write through saveBitmap, which then has MediaUtils.scanFile
 * register the file. The default-directory variants take their folder from
 * App.getContext().getPicturesPath(). MediaUtils falls back on getImageSize when the media store
 * reports a zero width or height.
 */
package com.calvolin.simulator.niantu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.calvolin.simulator.niantu.App;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片助手
 */
public class BitmapUtils {


    /**
     * 创建图片高斯模糊背景
     */

    public static Bitmap blurBitmap(Context context, Bitmap oriBitmap) {
        if (oriBitmap == null) return null;
        /*结果图片*/
        Bitmap outBitmap = Bitmap.createBitmap(oriBitmap);
        RenderScript rs = RenderScript.create(context);  //创建RenderScript对象
        Allocation input = Allocation.createFromBitmap(rs, oriBitmap);  //申请内存空间
        Allocation output = Allocation.createFromBitmap(rs, outBitmap);
        // U8_4 is four unsigned bytes per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur sb = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));  //创建高斯模糊的Intrinsic对象
        // ScriptIntrinsicBlur accepts radii above 0 up to 25, so this is the strongest blur it
        // allows.
        sb.setRadius(25.0f);  //设置模糊半径，半径越大越模糊，该值越小越清晰。
        sb.setInput(input);
        sb.forEach(output);  //这个方法用于将输入内存的数据经过处理后填入到输出内存中。
        output.copyTo(outBitmap);
        rs.destroy();  //释放RenderScript及其内存空间
        return outBitmap;
    }

    /**
     * 两个bitmap叠加 绘制
     *
     * @param src 底
     * @param mask 上
     * @return 叠加后的Bitmap对象
     */
    public static Bitmap overlayBitmaps(Bitmap src, Bitmap mask) {
        if (src == null) return null;
        // Returns src itself, not a copy, when there is nothing to overlay.
        if (mask == null) return src;
        int w = src.getWidth();
        int h = src.getHeight();

        int w1 = mask.getWidth();
        int h1 = mask.getHeight();
        Matrix matrix = new Matrix();
        // The mask is stretched to exactly src's size, with no regard for aspect ratio: src
        // 400x300 and mask 200x100 give scales 2.0 and 3.0, so newbmp is 400x300.
        float scaleWidth = ((float) w) / w1;
        float scaleHeight = ((float) h) / h1;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        // Drawn after src, so the mask lies on top and src shows only through its transparent
        // pixels.
        canvas.drawBitmap(newbmp, 0, 0, null);

        canvas.save();
        canvas.restore();
        return result;
    }


    /**
     * 获取图片实时宽高 自适应旋转角度
     */
    public static int[] getImageSize(String filePath) {
        // 默认宽高
        int[] options = new int[]{200, 200};
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the header is read and no pixel memory is allocated; BitmapFactory sets outWidth
        // and outHeight to -1 when the file cannot be decoded.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        options[0] = opts.outWidth;
        options[1] = opts.outHeight;
        try {
            final ExifInterface exifInterface = new ExifInterface(filePath);
            final int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // 旋转角度为90和270时宽高对调
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                options[0] = opts.outHeight;
                options[1] = opts.outWidth;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * 创建以时间命名的jpeg文件名
     */
    public static String newJpegFileName() {
        // Gives "IMG_" + yyyyMMdd_HHmmss + "_" + a five-digit random number + ".jpg".
        return "IMG_" + FileUtils.createTimestamp() + ".jpg";
    }

    /**
     * 创建以时间命名的png文件名
     */
    public static String newPngFileName() {
        return "IMG_" + FileUtils.createTimestamp() + ".png";
    }


    /**
     * 保存jpeg到默认路径
     */
    public static String saveJpegToDefaultDir(Context context, Bitmap src) {
        String dir = App.getContext().getPicturesPath();
        return saveJpeg(context, src, dir);
    }

    /**
     * 保存jpeg
     */
    public static String saveJpeg(Context context, Bitmap src, String dir) {
        // Quality 100 is the highest JPEG quality.
        return saveBitmap(context, src, Bitmap.CompressFormat.JPEG, dir, newJpegFileName(), 100);
    }

    /**
     * 保存png到默认路径
     */
    public static String savePngToDefaultDir(Context context, Bitmap src) {
        String dir = App.getContext().getPicturesPath();
        return savePng(context, src, dir);
    }

    /**
     * 保存png
     */
    public static String savePng(Context context, Bitmap src, String dir) {
        // PNG is lossless, so the quality argument has no effect.
        return saveBitmap(context, src, Bitmap.CompressFormat.PNG, dir, newPngFileName(), 100);
    }

    /**
     * 截屏
     *
     * @param view 需要截屏的View
     */
    public static Bitmap captureView(View view) {
        // The view must already be laid out; a width or height of 0 makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 图片旋转
     *
     * @param orientation 仅支持90、180、270度，其他角度返回原图
     */
    public static Bitmap rotateBitmap(Bitmap src, int orientation) {
        // 负角度加360
        if (orientation < 0) {
            // A single +360 turns -90 into 270; -450 becomes -90 and then falls to default, which
            // returns src.
            orientation += 360;
        }

        int w = src.getWidth(); // 得到图片的宽，高
        int h = src.getHeight();
        Matrix mtx = new Matrix();
        // Rotating about the centre leaves the image partly outside the new canvas, so the
        // translation below moves it back in.
        mtx.setRotate(orientation, (float) w / 2, (float) h / 2);
        float w_new = 0; // 旋转后位图唯一0点的x坐标
        float h_new = 0; // 旋转后位图唯一0点的y坐标
        // For 90 and 270, w and h are swapped to the rotated canvas size. w_new and h_new hold
        // where the original top-left corner must land: (h, 0) for 90, (0, w) for 270 and (w, h)
        // for 180.
        switch (orientation) {
            case 90:
                w_new = h;
                h = w;
                w = (int) w_new;
                break;
            case 270:
                h_new = w;
                w = h;
                h = (int) h_new;
                break;
            case 180:
                h_new = h;
                w_new = w;
                break;
            default:
                return src;
        }

        float[] values = new float[9];

        mtx.getValues(values); // 获取数组中matrix存放的各个变量的值

        // values[2] and values[5] are the matrix's current x and y translation. Example for 90
        // degrees with a 400x300 source: the centre rotation gives (350, -50), adding (300 - 350,
        // 0 + 50) moves the corner to (300, 0), the top-right of the 300x400 canvas.
        mtx.postTranslate(w_new - values[2], h_new - values[5]);
        // 用于存放原图位图数据，保存旋转后的新图
        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(src, mtx, paint);
        return newBitmap;

    }

    /**
     * path must be an existing directory and fileName is the file name. Any exception is only
     * printed, and the path is still scanned and returned.
     */
    public static String saveBitmap(Context context, Bitmap bm, Bitmap.CompressFormat format, String path, String fileName, int quality) {
        // Quality is passed to Bitmap.compress, which takes 0 to 100.
        File fileDir = new File(path, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileDir);
            bm.compress(format, quality, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String result = fileDir.getAbsolutePath();
        // Registers the file so it shows up in the media store.
        MediaUtils.scanFile(context, result);
        System.out.println("saveBitmap(context, bitmap, format, fileName, quality): " + result);
        return result;
    }

}
