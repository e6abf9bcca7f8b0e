package com.zalreza.inabox.inabox.Helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class FragmentHelper {

    /**
     * True while the fragment can still touch its views: it is added to an activity, is neither
     * detached nor being removed, and its view exists. Callbacks that arrive after the screen is
     * gone then leave it alone.
     */
    public static boolean isSafeFragment(Fragment fragment) {
        return fragment.isAdded()
                && fragment.getActivity() != null
                && !fragment.isDetached()
                && !fragment.isRemoving()
                && fragment.getView() != null;
    }

    /**
     * Draws the drawable, vector ones too, into a bitmap of its intrinsic size. A drawable with
     * no intrinsic size (a plain colour, say) gives a 1x1 bitmap.
     */
    public static Bitmap getBitmapfromRessource(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
