/*
 * Loads one bitmap for an RxJava Observable on whichever thread subscribes. The path is read
 * either as a Uri or as a file path, and the decoded bitmap is emitted to the subscriber.
 */
package com.lormevik.photocollage.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import app.util.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
   public final boolean photoIsUri;
   public final String path;

   public BitmapLoader(boolean photoIsUri, String path) {
      this.photoIsUri = photoIsUri;
      this.path = path;
   }

   public final void subscribe(ObservableEmitter<Bitmap> e) {
      Bitmap bitmap;
      try {
         // photoIsUri chooses the decoder, and the same path string feeds either branch.
         if(this.photoIsUri) {
            bitmap = AppUtils.getBitmapFromUri(Uri.parse(this.path));
            e.onNext(bitmap);
         } else {
            bitmap = AppUtils.decodeBitmapFromFile(this.path);
            e.onNext(bitmap);
         }
      } catch (Exception ignored) {
      }

   }
}
