package f.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the image preview library's ImagePreview (shipped obfuscated as f.a.a.a): a
 * singleton builder; l() gets it, F context, G one image, H a list, I the start index, J shows
 * the close button, K the download button, L() opens PreviewActivity and clears the builder.
 */
public final class a {

    private static final a INSTANCE = new a();

    private Context context;
    private ArrayList<String> images = new ArrayList<>();
    private int index;
    private boolean showClose;
    private boolean showDownload;

    private a() {
    }

    public static a l() {
        return INSTANCE;
    }

    public a F(Context context) {
        this.context = context;
        return this;
    }

    public a G(String image) {
        images = new ArrayList<>(Collections.singletonList(image));
        return this;
    }

    public a H(List<String> imageList) {
        images = new ArrayList<>(imageList);
        return this;
    }

    public a I(int index) {
        this.index = index;
        return this;
    }

    public a J(boolean showCloseButton) {
        showClose = showCloseButton;
        return this;
    }

    public a K(boolean showDownButton) {
        showDownload = showDownButton;
        return this;
    }

    public void L() {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putStringArrayListExtra(PreviewActivity.EXTRA_IMAGES, images);
        intent.putExtra(PreviewActivity.EXTRA_INDEX, index);
        intent.putExtra(PreviewActivity.EXTRA_SHOW_CLOSE, showClose);
        intent.putExtra(PreviewActivity.EXTRA_SHOW_DOWNLOAD, showDownload);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The next preview starts from a clean builder (and the context is not kept alive).
        context = null;
        images = new ArrayList<>();
        index = 0;
        showClose = false;
        showDownload = false;
    }
}
