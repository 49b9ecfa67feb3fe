/*
 * Loads bitmaps in two ways. One method crops a file's image to a centered square whose side is
 * the shorter edge, then scales it. The other decodes an image from the app's assets by path. Both
 * print the exception and return null on their handled failure path.
 */
package com.elviren.app.locator.MyUtils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static Bitmap equalRatioScale ( String filePath , int w , int h ) {

        BitmapFactory.Options options = new BitmapFactory.Options ( );
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile ( filePath , options );
        Matrix matrix = new Matrix ( );
        // With inJustDecodeBounds false the whole image is decoded, and outWidth/outHeight still
        // report its size.
        int bmpWidth = options.outWidth;
        int bmpHeight = options.outHeight;
        int bmpMax = Math.max ( bmpWidth , bmpHeight );
        int bmpMin = Math.min ( bmpWidth , bmpHeight );
        // 最终图像为原始图像中较短边长作为边长的一个正方形
        // 计算原始图像要裁剪的部分
        int wcrop = bmpMax - bmpMin;
        // Half the size difference is cut from each side: 400x300 gives wcrop 50, so the square
        // starts at x = 50 and spans 300.
        wcrop = wcrop / 2;
        int uLeftX = 0;
        int uLeftY = 0;
        if ( ( bmpWidth > bmpHeight ) ) {
            // 比较宽，截左右两边（均分）
            uLeftX = wcrop;
        } else {
            // 比较细，上下均分
            uLeftY = wcrop;
        }
        // 求出从原始图像到最终图像的缩放比例
        float rate = ( float ) Math.max ( w , h ) / ( float ) bmpMin;
        matrix.postScale ( rate , rate );
        // 从原始图像中截取正方形图像
        try {
            // createBitmap cuts the square out first and then applies the matrix; true turns on
            // filtering while scaling.
            return Bitmap.createBitmap (
                    bmp , uLeftX , uLeftY ,
                    bmpMin , bmpMin , matrix , true );
        } catch ( Exception e ) {
            e.printStackTrace ( );
            return null;
        }
    }

    /**
     * 描述：从assets目录中的图片资源.
     *
     * @param fileName assets目录下的图片路径名称
     */

    public static Bitmap getImageFromAssetsFile ( String fileName ) {
        Bitmap image = null;
        AssetManager am = UIUtils.getResources ( ).getAssets ( );
        try {
            InputStream is = am.open ( fileName );
            // decodeStream returns null for data it cannot decode, so a null result can come from
            // an unreadable image as well as from a missing asset.
            image = BitmapFactory.decodeStream ( is );
            is.close ( );
        } catch ( IOException e ) {
            e.printStackTrace ( );
        }

        return image;

    }
}
