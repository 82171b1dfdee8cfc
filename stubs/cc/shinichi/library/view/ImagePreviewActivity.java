/*
 * Unlike the library's preview activity, this stub shows no page indicator; it reads its settings
 * only from the intent extras below, which this stub's ImagePreview.start() puts in.
 */
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the image preview library's ImagePreviewActivity: a ViewPager of zoomable
 * images loaded with Glide, opened at the given index. A tap or the close button closes it; the
 * download button copies the current image into the public Pictures folder. UI built in code.
 */
public class ImagePreviewActivity extends Activity {

    public static final String EXTRA_IMAGES = "cc.shinichi.library.images";
    public static final String EXTRA_INDEX = "cc.shinichi.library.index";
    public static final String EXTRA_SHOW_CLOSE = "cc.shinichi.library.showClose";
    public static final String EXTRA_SHOW_DOWNLOAD = "cc.shinichi.library.showDownload";

    private ArrayList<String> images;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView image = new PhotoView(ImagePreviewActivity.this);
                image.setOnClickListener(v -> finish());
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0), false);
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE, false)) {
            addButton(root, android.R.drawable.ic_menu_close_clear_cancel, Gravity.BOTTOM | Gravity.START, v -> finish());
        }
        if (getIntent().getBooleanExtra(EXTRA_SHOW_DOWNLOAD, false)) {
            addButton(root, android.R.drawable.ic_menu_save, Gravity.BOTTOM | Gravity.END, v -> download());
        }
        setContentView(root);
    }

    private void addButton(FrameLayout root, int icon, int gravity, View.OnClickListener listener) {
        ImageView button = new ImageView(this);
        button.setImageResource(icon);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    /** Fetches the current image through Glide and copies it into Pictures under its own file name. */
    private void download() {
        String url = images.get(pager.getCurrentItem());
        Glide.with(this).asFile().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File out = new File(dir, Uri.parse(url).getLastPathSegment());
                dir.mkdirs();
                try (InputStream in = new FileInputStream(resource); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    Toast.makeText(ImagePreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                MediaScannerConnection.scanFile(ImagePreviewActivity.this, new String[]{out.getPath()}, null, null);
                Toast.makeText(ImagePreviewActivity.this, "已保存到" + out.getPath(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Toast.makeText(ImagePreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
