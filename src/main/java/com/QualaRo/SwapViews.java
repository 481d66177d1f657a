/*
 * Runnable that puts a card image into ImageViews and starts a 150 ms decelerating Rotate3D
 * animation. When mIsFirstView is true and zatvaranje is false, it loads the asset named by
 * Global.slicice at pos, scales it to the grid column width, shows it in image2 only and rotates
 * image2 from -90. In every other case it loads Global.choosen_card, shows it in both views and
 * rotates both from 90. The pivot is image1's centre, read when run starts, so an unlaid-out
 * image1 gives a pivot of 0,0. Asset read failures are printed and the animation still starts.
 */
package com.QualaRo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class SwapViews implements Runnable {
    private boolean mIsFirstView,zatvaranje;
    Context mContext;
    ImageView image1,image2;
    int pos;
    int gridcolumnWidth;
    public SwapViews(boolean isFirstView,boolean zatvaranje,Context ctx, int position,final int columnWidth, ImageView image_card,ImageView image_front) {
        mIsFirstView = isFirstView;
        this.zatvaranje=zatvaranje;
        mContext=ctx;
        image1=image_card;
        pos=position;
        image2=image_front;
        gridcolumnWidth=columnWidth;
    }

    public void run() {
        // The pivot comes from image1's size in both branches, even the one that animates only
        // image2.
        final float centerX = image1.getWidth() / 2.0f;
        final float centerY = image1.getHeight() / 2.0f;
        Rotate3D rotation;

        if (mIsFirstView && !zatvaranje) {
            Bitmap bmpTemp = null;
            AssetManager assetManager = mContext.getAssets();
            try {
                InputStream istr = assetManager.open(Global.slicice.get(pos));
                bmpTemp = BitmapFactory.decodeStream(istr, null, null);
                istr.close();
                // Both target sizes are the column width and only the width is used, so a 400-wide
                // asset in a 200 column gives 0.5.
                float scaleParam = calculateScale(bmpTemp.getWidth(), bmpTemp.getHeight(),gridcolumnWidth,gridcolumnWidth);
                Matrix matrix = new Matrix();
                matrix.postScale(scaleParam, scaleParam);
                // The same factor on both axes keeps the aspect ratio, so a 400x600 asset becomes
                // 200x300; the true flag filters while scaling.
                bmpTemp = Bitmap.createBitmap(bmpTemp, 0, 0,
                        bmpTemp.getWidth(), bmpTemp.getHeight(), matrix, true);
                image2.setAdjustViewBounds(true);
                image2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                image2.setImageBitmap(bmpTemp);
                image2.setClickable(false);

            } catch (IOException e) {
                e.printStackTrace();
            }

            image2.requestFocus();
            // This still runs after a failed read, so image2 then animates whatever image it
            // already held.
            rotation=new Rotate3D(-90, 0, centerX, centerY);
            rotation.setDuration(150);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            image2.startAnimation(rotation);
        }
        else
        {
            Bitmap bmpTemp1 = null;
            AssetManager assetManager = mContext.getAssets();
            try {
                InputStream istr = assetManager.open(Global.choosen_card);
                bmpTemp1 = BitmapFactory.decodeStream(istr, null, null);
                istr.close();
                float scaleParam = calculateScale(bmpTemp1.getWidth(), bmpTemp1.getHeight(),gridcolumnWidth,gridcolumnWidth);
                Matrix matrix = new Matrix();
                matrix.postScale(scaleParam, scaleParam);
                bmpTemp1 = Bitmap.createBitmap(bmpTemp1, 0, 0,
                        bmpTemp1.getWidth(), bmpTemp1.getHeight(), matrix, true);
                image2.setAdjustViewBounds(true);
                image2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                image2.setImageBitmap(bmpTemp1);
                image1.setAdjustViewBounds(true);
                image1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                image1.setImageBitmap(bmpTemp1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            image2.requestFocus();
            image1.requestFocus();
            // One Rotate3D instance is started on both views, so they share its duration,
            // interpolator and fill-after setting.
            rotation = new Rotate3D(90, 0, centerX, centerY);
            rotation.setDuration(150);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            image2.startAnimation(rotation);
            image1.startAnimation(rotation);
        }
    }
    public float calculateScale(int img_width,int img_height,int reqWidth,int reqHeight) {
        // Scale factor from the image width to the requested width
        // The float cast keeps the fraction; integer division would round any downscale to 0. A
        // zero image width gives Infinity.
        return (float) reqWidth / img_width;
    }
}
