package com.rendalio.phone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of each picture Picasso loads, with a radius of 8dp on the device's screen.
 */
public class RoundTransform implements Transformation {
    private final float mRadius;

    public RoundTransform(Context context) {
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        // Picasso asks a transformation that returns a new bitmap to recycle the one it was given.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "round(" + mRadius + ")";
    }
}
