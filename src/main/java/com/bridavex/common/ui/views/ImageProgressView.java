package com.bridavex.common.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Picture loaded from a URL, with a progress bar shown until it arrives.
 */
public class ImageProgressView extends FrameLayout {
    private static OkHttpClient client;

    private ImageView imageView;
    private ProgressBar progressBar;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The last requested URL. In a recycled row a late picture for an older URL is dropped.
     */
    private String url;

    public ImageProgressView(Context context) {
        super(context);
        init();
    }

    public ImageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * OkHttp runs the request and the decoding on its own thread; the picture is set on the main
     * thread. A null URL or a failed load leaves the view empty.
     */
    public void setImageURI(final String url) {
        this.url = url;
        imageView.setImageDrawable(null);
        if (url == null) {
            progressBar.setVisibility(GONE);
            return;
        }
        progressBar.setVisibility(VISIBLE);

        if (client == null) {
            client = new OkHttpClient();
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showBitmap(url, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                if (response.isSuccessful()) {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
                response.close();
                showBitmap(url, bitmap);
            }
        });
    }

    private void showBitmap(final String loadedUrl, final Bitmap bitmap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadedUrl.equals(url)) {
                    progressBar.setVisibility(GONE);
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }
}
