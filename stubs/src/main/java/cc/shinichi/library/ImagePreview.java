package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import cc.shinichi.library.bean.PhotoEntity;

/** Stand-in for the BigImageViewer fork's ImagePreview (not served): shows the picture at the index full screen in a dialog; a tap closes it. */
public class ImagePreview {
    private Context context;
    private List<PhotoEntity> imageList;
    private int index;

    public static ImagePreview getInstance() {
        return new ImagePreview();
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImageList(List<PhotoEntity> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public void start() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        Glide.with(context).load(imageList.get(index).getUrl()).into(image);
        dialog.show();
    }
}
