package com.beltato.supersdk.utils.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 循环播放 GIF 图片的 View
 */
public class GifView extends View {
    private Movie mMovie;
    private long mStartTime;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie 不支持硬件加速绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifImage(InputStream is) {
        mMovie = Movie.decodeStream(is);
        mStartTime = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) return;
        long now = SystemClock.uptimeMillis();
        if (mStartTime == 0) mStartTime = now;
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((now - mStartTime) % duration));
        canvas.save();
        canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
