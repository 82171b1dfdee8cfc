/*
 * Static file helpers: human-readable sizes, creating a directory, the timestamp strings
 * BitmapUtils uses in file names, and sharing a file to other apps through the system chooser.
 */
package com.calvolin.simulator.niantu.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * 文件助手
 */
public class FileUtils {

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        // "#.00" always gives two decimals: 512 gives "512.00B" and 1536 gives "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String unitString = "";

        // Zero is special-cased as "0B". Without it, "#.00" would print ".00B".
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size);
            unitString = "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024);
            unitString = "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576);
            unitString = "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824);
            unitString = "GB";
        }
        return fileSizeString + unitString;
    }

    /**
     * 目录不存在（或是同名文件）时尝试创建
     *
     * @return 创建成功返回true，目录已存在或创建失败返回false
     */
    public static boolean ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {  // does not exist
            return file.mkdirs();
        } else {              // exists
            if (file.isFile()) {
                return file.mkdirs();
            }
        }
        return false;
    }

    /**
     * 时间戳：年月日时分秒
     */
    public static String createTimestamp() {
        // The random suffix that formatTimestamp adds keeps two saves in the same second from
        // usually getting the same name.
        return formatTimestamp("yyyyMMdd_HHmmss");
    }

    /**
     * 按格式化时间戳
     */
    public static String formatTimestamp(String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyyMMdd";
        }
        Random random = new Random();
        // nextDouble() * 90000 lies in [0, 90000), so rand is always 10000 to 99999 inclusive,
        // five digits.
        int rand = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        return simpleDateFormat.format(calendar.getTime()) + "_" + rand;
    }

    /**
     * 分享文件
     */
    public static void shareFile(Context context, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.calvolin.simulator.niantu.fileprovider", file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // 传输图片或者文件 采用流的方式
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }

            // 分享文件
            intent.setType("image/png");
            // NEW_TASK lets a non-Activity context start the chooser. setFlags replaces all
            // earlier flags, which is why read permission is added again on the next line.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "分享文件"));
        } else {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show();
        }

    }
}
