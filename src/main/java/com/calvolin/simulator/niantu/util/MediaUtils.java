/*
 * Loads audio, image or video entries from the external MediaStore on a new background thread, and
 * hands the MediaModel list to a MediaCallback on the activity's UI thread. Each loader sorts
 * newest-modified first, drops rows whose file is gone from disk or is 1024 bytes or smaller, and
 * tags every model with a flag: 0 for images, 1 for audio, 2 for video. Audio and video also drop
 * entries shorter than one second, judged through formatDuration. BitmapUtils calls scanFile after
 * saving so the new file enters the media store.
 */
package com.calvolin.simulator.niantu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calvolin.simulator.niantu.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 媒体文件加载助手
 *
 */
public class MediaUtils {

    /**
     * 支持的图片类型
     */
    private static final String[] IMAGE_MIME_TYPES = {
            "image/jpeg", "image/png", "image/jpg", "image/bmp", "image/webp"
    };

    /**
     * 构建选择条件
     *
     * @param mimeTypes 图片类型
     * @return 选择条件
     */
    private static String buildMimeSelection(String[] mimeTypes) {
        // Builds one placeholder per MIME type, OR-ed together. For the five image types it gives
        // "mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=?", bound
        // positionally to IMAGE_MIME_TYPES as the selection arguments.
        StringBuilder selection = new StringBuilder(MediaStore.Images.Media.MIME_TYPE);
        // Runs length - 1 times; the last "=?" is appended after the loop, so a non-empty array
        // gets exactly one placeholder per element.
        for (int i = 0; i < mimeTypes.length - 1; i++) {
            selection.append("=? or ").append(MediaStore.Images.Media.MIME_TYPE);
        }
        selection.append("=?");
        return selection.toString();
    }

    /**
     * 加载音频
     */
    public static void loadAudios(final Activity activity, final MediaCallback callback) {
        // A null activity or callback returns without a thread being started or the callback being
        // called.
        if (null == activity || null == callback) {
            return;
        }
        new Thread(() -> {
            final ArrayList<MediaModel> medias = new ArrayList<>();
            final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            final String[] projection = new String[]{MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.MIME_TYPE
            };
            // An empty selection with no arguments applies no filter, so every audio row is read.
            final Cursor mCursor = activity.getContentResolver().query(contentUri,
                    projection,
                    "",
                    new String[]{},
                    MediaStore.Audio.Media.DATE_MODIFIED + " desc");

            if (null != mCursor) {
                long size;
                long duration;
                String durationv;
                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex(projection[0]));
                    File file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    size = mCursor.getLong(mCursor.getColumnIndex(projection[1]));
                    // Entries of 1024 bytes or less are treated as unusable and skipped.
                    if (size <= 1024) {
                        continue;
                    }
                    duration = mCursor.getLong(mCursor.getColumnIndex(projection[2]));
                    if (duration <= 0) {
                        continue;
                    }
                    durationv = formatDuration(duration);
                    // Durations of 1 to 999 ms pass the check above but format as "00:00", so this
                    // drops everything under one second.
                    if (durationv.equals("00:00")) {
                        continue;
                    }
                    MediaModel media = new MediaModel();
                    media.setPath(path);
                    media.setName(file.getName());
                    media.setSizeV(size);
                    media.setSize(FileUtils.formatFileSize(size));
                    media.setDuration(duration, durationv);
                    media.setMimeType(mCursor.getString(mCursor.getColumnIndex(projection[3])));
                    media.setFlag(1);

                    medias.add(media);
                }
                mCursor.close();
                // The callback runs only when the cursor was non-null. The list may be empty, and
                // a null cursor means the callback is never called.
                activity.runOnUiThread(() -> callback.onMediaLoaded(medias));
            }
        }).start();
    }

    /**
     * 加载图片
     */
    public static void loadImages(final Activity activity, final MediaCallback callback) {
        if (null == activity || null == callback) {
            return;
        }
        new Thread(() -> {
            final ArrayList<MediaModel> medias = new ArrayList<>();
            final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT
            };

            // Unlike audio and video, images are filtered by MIME type in the query itself.
            Cursor mCursor = activity.getContentResolver().query(
                    contentUri,
                    projection,
                    buildMimeSelection(IMAGE_MIME_TYPES),
                    IMAGE_MIME_TYPES,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (null != mCursor) {
                String path;
                String mimeType;
                File file;
                long size;
                int width;
                int height;
                while (mCursor.moveToNext()) {
                    path = mCursor.getString(mCursor.getColumnIndex(projection[0]));
                    file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    size = mCursor.getLong(mCursor.getColumnIndex(projection[2]));
                    if (size <= 1024) {
                        continue;
                    }
                    MediaModel media = new MediaModel();
                    media.setPath(path);
                    media.setName(file.getName());
                    media.setSizeV(size);
                    media.setSize(FileUtils.formatFileSize(size));
                    mimeType = mCursor.getString(mCursor.getColumnIndex(projection[1]));
                    media.setMimeType(mimeType);
                    width = mCursor.getInt(mCursor.getColumnIndex(projection[3]));
                    height = mCursor.getInt(mCursor.getColumnIndex(projection[4]));
                    // When the media store has no dimensions, the file header is read instead,
                    // with 90 and 270 degree EXIF rotations swapped, so width and height describe
                    // the image as displayed.
                    if (width == 0 || height == 0) {
                        int[] options = BitmapUtils.getImageSize(file.getPath());
                        width = options[0];
                        height = options[1];
                    }
                    media.setWidth(width);
                    media.setHeight(height);
                    media.setFlag(0);
                    medias.add(media);
                }
                mCursor.close();
                activity.runOnUiThread(() -> callback.onMediaLoaded(medias));
            }
        }).start();
    }

    /**
     * 加载视频
     */
    public static void loadVideos(final Activity activity, final MediaCallback callback) {
        if (null == activity || null == callback) {
            return;
        }
        new Thread(() -> {
            final ArrayList<MediaModel> medias = new ArrayList<>();
            final Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            final String[] projection = new String[]{MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT};
            // Video width and height are copied as the media store gives them, with no header
            // fallback, so they can be 0.
            Cursor mCursor = activity.getContentResolver().query(
                    contentUri,
                    projection,
                    "",
                    new String[]{},
                    MediaStore.Video.Media.DATE_MODIFIED + " desc");

            if (null != mCursor) {
                long durationMillis;
                String durationv;
                String path;
                File file;
                long size;
                while (mCursor.moveToNext()) {
                    path = mCursor.getString(mCursor.getColumnIndex(projection[0]));
                    file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    size = mCursor.getLong(mCursor.getColumnIndex(projection[3]));
                    if (size <= 1024) {
                        continue;
                    }
                    durationMillis = mCursor.getLong(mCursor.getColumnIndex(projection[1]));
                    if (durationMillis <= 0) {
                        continue;
                    }
                    durationv = formatDuration(durationMillis);
                    if (durationv.equals("00:00")) {
                        continue;
                    }
                    MediaModel media = new MediaModel();
                    media.setPath(path);
                    media.setName(file.getName());
                    media.setSizeV(size);
                    media.setSize(FileUtils.formatFileSize(size));
                    media.setDuration(durationMillis, durationv);
                    media.setMimeType(mCursor.getString(mCursor.getColumnIndex(projection[2])));
                    media.setWidth(mCursor.getInt(mCursor.getColumnIndex(projection[4])));
                    media.setHeight(mCursor.getInt(mCursor.getColumnIndex(projection[5])));
                    media.setFlag(2);

                    medias.add(media);
                }

                mCursor.close();
                activity.runOnUiThread(() -> callback.onMediaLoaded(medias));
            }
        }).start();
    }

    /**
     * 通知系统去刷新一个具体的文件
     */
    public static void scanFile(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;
        // The scanner indexes the path first; its completion callback then broadcasts
        // ACTION_MEDIA_SCANNER_SCAN_FILE with the resulting content URI.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, (path, uri) -> {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        });
    }

    /**
     * 毫秒格式化分秒
     */
    public static String formatDuration(long durationMillis) {
        // Integer division truncates and minutes are not capped at 60: 125,999 ms gives "02:05",
        // and 3,700,000 ms gives "61:40".
        long second = durationMillis / 1000;
        long minutes = second / 60;
        second %= 60;
        return String.format(Locale.CHINA, "%02d:%02d", minutes, second);
    }


    /**
     * Implementations receive the list on the UI thread.
     */
    public interface MediaCallback {
        void onMediaLoaded(ArrayList<MediaModel> models);
    }
}
