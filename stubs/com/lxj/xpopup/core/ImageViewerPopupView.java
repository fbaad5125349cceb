// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-window pager over the images (urls) loaded by the image loader, with a "n/size" indicator
 * and the subclass's layout (customView) on top. A tap on an image closes it.
 */
public class ImageViewerPopupView extends BasePopupView {
    protected List<Object> urls = new ArrayList<>();
    protected int position;
    protected ViewPager2 pager;
    protected View customView;
    protected ImageView srcView;
    protected XPopupImageLoader imageLoader;
    protected OnSrcViewUpdateListener srcViewUpdateListener;
    protected OnImageViewerLongPressListener longPressListener;
    protected int bgColor = Color.BLACK;
    /**
     * The save flag is only stored: in this stub no save button is built, and save() is called
     * nowhere in this class. XPopup's image viewer shows a save button by default.
     */
    protected boolean isShowIndicator = true, isShowSaveBtn = true, isInfinite;
    private TextView indicator;

    public ImageViewerPopupView(Context context) {
        super(context);
        popupInfo.hasShadowBg = false;
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        Context c = getContext();
        FrameLayout root = new FrameLayout(c);
        pager = new ViewPager2(c);
        root.addView(pager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(c);
        indicator.setTextColor(Color.WHITE);
        root.addView(indicator, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        if (getImplLayoutId() != 0) {
            customView = LayoutInflater.from(c).inflate(getImplLayoutId(), root, false);
            root.addView(customView);
        }
        return root;
    }

    @Override
    protected void initPopupContent() {
        getPopupImplView().setBackgroundColor(bgColor);
        isShowIndicator(isShowIndicator);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() { return isInfinite && urls.size() > 1 ? urls.size() * 1000 : urls.size(); }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                PhotoView v = new PhotoView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(v) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
                int real = pos % urls.size();
                ImageView iv = (ImageView) holder.itemView;
                if (imageLoader != null) imageLoader.loadImage(real, urls.get(real), iv);
                iv.setOnClickListener(v -> dismiss());
                iv.setOnLongClickListener(v -> {
                    if (longPressListener != null) longPressListener.onLongPressed(ImageViewerPopupView.this, real);
                    return longPressListener != null;
                });
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int p) {
                position = p;
                showIndicator();
                if (srcViewUpdateListener != null) srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, getRealPosition());
            }
        });
        pager.setCurrentItem(position, false);
        showIndicator();
    }

    private void showIndicator() {
        if (!urls.isEmpty()) indicator.setText((getRealPosition() + 1) + "/" + urls.size());
    }

    public int getRealPosition() { return urls.isEmpty() ? 0 : position % urls.size(); }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls = new ArrayList<>(urls);
        return this;
    }

    /**
     * In this stub, srcView is stored but never read, so the viewer opens and closes without
     * animating. XPopup's viewer animates from the source image and back to it.
     */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.srcView = srcView;
        urls.clear();
        urls.add(url);
        position = 0;
        return this;
    }

    public void updateSrcView(ImageView srcView) { this.srcView = srcView; }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) { srcViewUpdateListener = listener; return this; }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader loader) { imageLoader = loader; return this; }

    public ImageViewerPopupView setLongPressListener(OnImageViewerLongPressListener listener) { longPressListener = listener; return this; }

    public ImageViewerPopupView setBgColor(int bgColor) { this.bgColor = bgColor; return this; }

    public ImageViewerPopupView isShowIndicator(boolean show) {
        isShowIndicator = show;
        if (indicator != null) indicator.setVisibility(show && urls.size() > 1 ? VISIBLE : GONE);
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean show) { isShowSaveBtn = show; return this; }

    public ImageViewerPopupView isInfinite(boolean infinite) { isInfinite = infinite; return this; }

    /** Saves the shown image (the loader's file) into the shared Pictures collection. */
    protected void save() {
        if (imageLoader == null || urls.isEmpty()) return;
        Object url = urls.get(getRealPosition());
        Context app = getContext().getApplicationContext();
        new Thread(() -> {
            File file = imageLoader.getImageFile(app, url);
            if (file == null) return;
            ContentResolver cr = app.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return;
            try (InputStream in = new FileInputStream(file); OutputStream out = cr.openOutputStream(uri)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                cr.delete(uri, null, null);
            }
        }).start();
    }
}
