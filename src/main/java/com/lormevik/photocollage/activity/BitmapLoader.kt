/*
 * Adapts a frame item's image file into an RxJava source: each subscription reads the path once
 * and pushes at most one bitmap to the emitter.
 */
package com.lormevik.photocollage.activity

import android.graphics.Bitmap

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.observable.ObservableCreate

import com.collage.editor.model.FrameItem
import app.util.AppUtils

/**
 * Emits the bitmap loaded from the item's path; load errors are ignored.
 */
class BitmapLoader(private val frame: FrameItem) : ObservableOnSubscribe<Bitmap> {

    override fun subscribe(e: ObservableEmitter<Bitmap>) {
        try {
            val path = frame.path
            // A null path or a null bitmap emits nothing, and neither onComplete nor onError is
            // signalled.
            path?.let { imagePath ->
                AppUtils.loadBitmap(imagePath)?.let {
                    e.onNext(it)
                }
            }
        } catch (e: Exception) {

        }
    }
}
