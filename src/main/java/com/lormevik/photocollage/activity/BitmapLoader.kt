package com.lormevik.photocollage.activity

import android.graphics.Bitmap

import g0.a.e
import g0.a.f
import g0.a.p.e.b.b

import com.collage.editor.model.FrameItem
import app.util.AppUtils

/**
 * Emits the bitmap loaded from the item's path; load errors are ignored.
 */
class BitmapLoader(private val frame: FrameItem) : f<Bitmap> {

    /**
     * A null path or a bitmap that fails to load emits nothing, and exceptions are swallowed, so
     * the subscriber never sees an error.
     */
    override fun subscribe(e: e<Bitmap>) {
        try {
            val path = frame.path
            path?.let { imagePath ->
                AppUtils.loadBitmap(imagePath)?.let {
                    (e as b.a<Bitmap>).onNext(it)
                }
            }
        } catch (e: Exception) {

        }
    }
}
